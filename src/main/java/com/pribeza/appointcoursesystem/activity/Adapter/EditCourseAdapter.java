/*
 * Lays out a grid of square cells, four per row, sized from a screen width read once at
 * construction. The list's strings are never shown. The list's size sets the cell count and
 * decides which cells show the delete icon, while every cell shows the add icon over a mask
 * background. changeData swaps the list and redraws. Cell sizing runs once per inflated view and
 * carries over when rows are recycled.
 */
package com.pribeza.appointcoursesystem.activity.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.utils.DisplayUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

@SuppressWarnings("deprecation")
public class EditCourseAdapter extends BaseAdapter{
	private List<String > imagNameList ;
	private LayoutInflater mInflater;
	private Context mContext;
	private ImageLoader imageLoader;
	
	/**
	 * Width from DisplayUtil, read only in the constructor, so a later width change does not
	 * resize the cells.
	 */
	private int scrollWith;
	
	public EditCourseAdapter(Context context, 
			List<String>imagNameList,ImageLoader imageLoader){
		
		scrollWith = DisplayUtil.getWidth(context);

		this.mContext = context;
		this.imagNameList = imagNameList;
		mInflater = LayoutInflater.from(mContext);
		this.imageLoader  =  imageLoader;
		
	}

	/**
	 * Replaces the list by reference and redraws. The list is not copied.
	 */
	public void changeData(List<String> data ) {
		
		this.imagNameList  = data;
		
		notifyDataSetChanged();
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
			convertView = mInflater.inflate(R.layout.adapter_grid_image_item, null);
			viewTag = new ItemViewTag(
					(LinearLayout)convertView.findViewById(R.id.grid_image_Frame),
					(ImageView)convertView.findViewById(R.id.grid_image) ,
					(ImageView)convertView.findViewById(R.id.grid_image_del),
					(ImageView)convertView.findViewById(R.id.grid_image_bg));
			
			float density = DisplayUtil.getDensity(mContext);
			
			// four square cells per row: screen width minus side padding and the three gaps
			float dp_Padding = 10.0F * density * 2.0F;
			float dp_item_space =  14.0F * density * 3.0F;
			float dimenwith = scrollWith - dp_item_space - dp_Padding;
			
			int dimenwith_int = (int) dimenwith ;
			int dimenwith_1 = dimenwith_int/4;
			
			// The casts require these three views to be direct children of a FrameLayout in the
			// item layout. Their params are changed in place before the row is attached, so the
			// new size applies at first layout.
			FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) viewTag.grid_image.getLayoutParams();
			layoutParams.width = dimenwith_1;
			layoutParams.height = dimenwith_1;
			
			FrameLayout.LayoutParams layoutParams_1 = (FrameLayout.LayoutParams) viewTag.grid_image_del.getLayoutParams();
			layoutParams_1.width = dimenwith_1;
			layoutParams_1.height = dimenwith_1;
			
			FrameLayout.LayoutParams layoutParams_2 = (FrameLayout.LayoutParams) viewTag.grid_image_bg.getLayoutParams();
			layoutParams_2.width = dimenwith_1;
			layoutParams_2.height = dimenwith_1;

			viewTag.grid_image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			viewTag.grid_image_del.setScaleType(ImageView.ScaleType.CENTER_CROP);
			viewTag.grid_image_bg.setScaleType(ImageView.ScaleType.CENTER_CROP);
			
			// The mask is set only at inflation because nothing later changes the background
			// image.
			viewTag.grid_image_bg.setImageResource(R.drawable.mask_lesson_list_135_135);
			
			convertView.setTag(viewTag);
			
		} else {
			viewTag = (ItemViewTag) convertView.getTag();
		}
		
			// The add icon is set on every bind, so a recycled cell never keeps another image.
			viewTag.grid_image.setImageResource(R.drawable.icon_gallery_add_135x135);
			
			// The delete icon shows on every cell but the last, and both branches are needed
			// because recycled cells keep their earlier visibility. An empty list binds no cells,
			// since getCount is then 0.
			if(position +1 < imagNameList.size()) {
				viewTag.grid_image_del.setVisibility(View.VISIBLE);
			}
			
			if (position + 1 == imagNameList.size()) {
				viewTag.grid_image_del.setVisibility(View.GONE);
			}
			
			// Only the frame at position 4 is hidden. Every other position is made visible again
			// on each bind.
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
