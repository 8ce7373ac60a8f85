/*
 * Binds a list of order comments to rows that show the commenter's avatar, nickname, comment text
 * and a date. Rows are recycled through an ItemView holder stored as the view tag. changeData and
 * setList replace the backing list wholesale and trigger a redraw. The avatar URL is turned into a
 * thumbnail URL by ImageUtil and loaded asynchronously by the universal image loader, which is
 * either the shared singleton or one supplied by the caller.
 */
package com.pribeza.appointcoursesystem.activity.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.common.ImageLoaderUtils;
import com.pribeza.appointcoursesystem.utils.ImageUtil;
import com.pribeza.appointcoursesystem.utils.StringUtils;
import com.pribeza.appointcoursesystem.xxcobj.xxcorder_comment;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

@SuppressWarnings("deprecation")
public class DetailCoursesEvaluateAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Holds the caller's list by reference, not as a copy, so the caller's later edits show on the
	 * next redraw. A null list makes getCount throw.
	 */
	private List<xxcorder_comment> list;
	private ImageLoader mImageLoader;
	public DetailCoursesEvaluateAdapter( Context context, List<xxcorder_comment> list) {
		this.mContext = context;
		this.list = list;
		this.mImageLoader = ImageLoader.getInstance();
	} 

	/** 课程详情的评价（DetilsEvaluationInfo 即一条订单评论），用给定的 imageLoader */
	@SuppressWarnings("unchecked")
	public DetailCoursesEvaluateAdapter(Context context, List<? extends xxcorder_comment> list, ImageLoader imageLoader) {
		// Delegates to the first constructor, which installs the singleton loader, then replaces
		// that loader with the given one. The adapter only reads from the list, so the unchecked
		// cast never stores an element of the wrong type.
		this(context, (List<xxcorder_comment>) list);
		this.mImageLoader = imageLoader;
	}
	
	/**
	 * Swaps in the new list by reference and redraws. The list is not copied.
	 */
	public void changeData( List<xxcorder_comment> list) {
		
		this.list = list;
		
		notifyDataSetChanged();
	}

	@SuppressWarnings("unchecked")
	public void setList(List<? extends xxcorder_comment> list) {
		// Same as changeData, but it also accepts lists of subtypes; the cast is read-only here,
		// just as in the second constructor.
		changeData((List<xxcorder_comment>) list);
	}
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int location) {
		return list.get(location);
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ItemView iv;
		// A null convertView means there is no row to recycle, so one is inflated and its child
		// views are looked up once and cached in the tag. Recycled rows reuse that cached holder.
		if (convertView == null) {
			iv = new ItemView();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_course_detail_evaluate_layout, null);
			iv.evaluate_head_img = (ImageView) convertView.findViewById(R.id.details_evaluate_avatar);
			iv.evaluate_name_txt = (TextView) convertView.findViewById(R.id.details_evaluate_name);
			iv.evaluate_conten_txt = (TextView) convertView.findViewById(R.id.details_evaluate_content);
			iv.evaluate_tiem_txt = (TextView) convertView.findViewById(R.id.details_evaluate_date);
			
			convertView.setTag(iv);
		}else {
			iv = (ItemView) convertView.getTag();
		}
		
		xxcorder_comment bean = list.get(position);
		
		String image =  bean.getOwner_icon_url();
		// The avatar uses the 102px dimension for both sides, passed as resource ids for ImageUtil
		// to resolve. The head-image display options come from ImageLoaderUtils.
		mImageLoader.displayImage(ImageUtil.getThumbnailRes1e(mContext,image,R.dimen.DIMEN_102PX,R.dimen.DIMEN_102PX), iv.evaluate_head_img,ImageLoaderUtils.initHeadOptions());
		
		iv.evaluate_name_txt.setText(bean.getOwner_nickname());
		iv.evaluate_conten_txt.setText(bean.getContent());
		String dateTime = bean.getUpdated_at();
		// The date is cleared first because a recycled row would otherwise keep the previous
		// comment's date when this comment has none. For example, a 19-character value is shown as
		// its first 10 characters.
		iv.evaluate_tiem_txt.setText("");
		// show only the date part of the timestamp
		if(StringUtils.isNotNullString(dateTime)){
			// Keeps the first 10 characters. Values shorter than 10 characters, or empty, leave
			// the date blank.
			if(dateTime.length() >= 10){
				iv.evaluate_tiem_txt.setText(dateTime.substring(0,10));
			}
		}
		
		return convertView;
	}

	/**
	 * View holder kept in each row's tag, so getView skips findViewById on recycled rows.
	 */
	class ItemView {
		protected ImageView evaluate_head_img;
		protected TextView evaluate_name_txt;
		protected TextView evaluate_conten_txt;
		protected TextView evaluate_tiem_txt;
	} 
	
	

}
