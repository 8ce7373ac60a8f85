/*
 * Shows a list of photo entries as grid cells. An entry flagged as the add slot shows the add
 * icon, and any other entry loads a 124px thumbnail of its URL. The delete icon appears on every
 * cell except the last, and the frame of the cell at position 4 is hidden. Rows are recycled
 * through an ItemViewTag that holds the frame, image, delete-icon and background views.
 */
package com.pribeza.appointcoursesystem.activity.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.common.ImageLoaderUtils;
import com.pribeza.appointcoursesystem.utils.ImageUtil;
import com.pribeza.appointcoursesystem.xxcobj.xxcphoto;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

@SuppressWarnings("deprecation")
public class EditAwardsAdapter extends BaseAdapter{
	
	/**
	 * Read on every call and never copied. A null element leaves the image showing whatever the
	 * recycled row last displayed.
	 */
	private List<xxcphoto> imagNameList ;
	private LayoutInflater mInflater;
	private Context mContext;
	private ImageLoader imageLoader;
	
	public EditAwardsAdapter(Context context, 
			List<xxcphoto> imagNameList,ImageLoader imageLoader){
		this.mContext = context;
		this.imagNameList = imagNameList;
		mInflater = LayoutInflater.from(mContext);
		this.imageLoader  =  imageLoader;
		
	}

	@Override
	public int getCount() {
		return imagNameList.size();
	}

	@Override
	public Object getItem(int position) {
		return imagNameList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		ItemViewTag viewTag;
		if (convertView == null){
			// Inflated without a parent. The child views are looked up once here and then reached
			// through the tag on reuse.
			convertView = mInflater.inflate(R.layout.adapter_grid_image_item, null);
			viewTag = new ItemViewTag(
					(LinearLayout)convertView.findViewById(R.id.grid_image_Frame),
					(ImageView)convertView.findViewById(R.id.grid_image) ,
					(ImageView)convertView.findViewById(R.id.grid_image_del),
					(ImageView)convertView.findViewById(R.id.grid_image_bg));
			convertView.setTag(viewTag);

		} else {
			viewTag = (ItemViewTag) convertView.getTag();
		}
		
		xxcphoto bean = imagNameList.get(position);
		if (bean != null) {
			if (bean.isAdd()) {
				viewTag.grid_image.setImageResource(R.drawable.icon_gallery_add_135x135);
			}else {
				imageLoader.displayImage(
						ImageUtil.getThumbnailRes1e(mContext, bean.getUrl(), R.dimen.DIMEN_124PX, R.dimen.DIMEN_124PX),
						viewTag.grid_image, ImageLoaderUtils.initOptions());
			}
		}
		
		
		// Delete visibility is set on both branches because recycled cells keep their previous
		// state. For example, with three entries, positions 0 and 1 show the delete icon and
		// position 2 hides it.
		if(position +1 < imagNameList.size()) {
			viewTag.grid_image_del.setVisibility(View.VISIBLE);
		}
		
		if (position + 1 == imagNameList.size()) {
			viewTag.grid_image_del.setVisibility(View.GONE);
		}
		// Only the frame at position 4, the fifth cell, is set to GONE. Every other position is
		// set back to VISIBLE, which matters when a cell recycled from position 4 is reused.
		if(position == 4){
			viewTag.grid_image_Frame.setVisibility(View.GONE);
		} else {
			viewTag.grid_image_Frame.setVisibility(View.VISIBLE);
		}
		return convertView;
	}
	
	class ItemViewTag {
		protected LinearLayout grid_image_Frame;
		protected ImageView grid_image;
		protected ImageView grid_image_del;
		protected ImageView grid_image_bg;
		public ItemViewTag(LinearLayout grid_image_Frame, ImageView grid_image,
				ImageView grid_image_del,ImageView grid_image_bg) {
			this.grid_image_Frame = grid_image_Frame;
			this.grid_image = grid_image;
			this.grid_image_del = grid_image_del;
			this.grid_image_bg = grid_image_bg;
		}
	}
}
