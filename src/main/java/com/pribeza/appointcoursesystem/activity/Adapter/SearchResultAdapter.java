/*
 * Binds a list of course search results into list rows. getView inflates the cell layout only when
 * no recycled view is passed in and caches its child views in a searchResultHolder stored as the
 * view's tag; every call then fills that holder from the result at the row's position. The cover
 * image is loaded asynchronously through the ImageLoader singleton, using a thumbnail address
 * built by ImageUtil. refreshData assigns the new list reference and triggers a redraw, so
 * getCount, getItem and getView all read whatever list was last supplied.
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
import com.pribeza.appointcoursesystem.xxcobj.xxcsearch_course_result;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class SearchResultAdapter extends BaseAdapter {
	
	/**
	 * Backing list, held by reference; it must be non-null because getCount calls size() on it
	 * directly.
	 */
	private ArrayList<xxcsearch_course_result> mArrayList;
	
	private ImageLoader 	imageLoader;

	private Context mContext;
	
	private LayoutInflater mInflater;
	public SearchResultAdapter(Context context,ArrayList<xxcsearch_course_result> response){
		mContext = context;
		this.mArrayList = response;
		// ImageLoader.getInstance() returns the library's process-wide instance, which has to be
		// initialised elsewhere before displayImage is used.
		imageLoader=ImageLoader.getInstance();
		mInflater=LayoutInflater.from(mContext);
	}
	
	public void refreshData(ArrayList<xxcsearch_course_result> response){
		mArrayList = response;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return mArrayList.size();
	}

	@Override
	public Object getItem(int position) {
		return mArrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is just the position, so ids do not follow an item when refreshData reorders
		// or replaces the list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		searchResultHolder coursesHolder = null;
		// Child lookups happen only for a freshly inflated view; a reused view gets its cached
		// holder back from the tag, which avoids repeated findViewById calls while scrolling.
		if (convertView == null) {
			coursesHolder = new searchResultHolder();
			convertView = mInflater.inflate(R.layout.adapter_search_course_cell, null);
			coursesHolder.courses_icon = (ImageView)convertView.findViewById(R.id.courses_icon);
			coursesHolder.textView_courses_item_teacher = (TextView)convertView.findViewById(R.id.textView_courses_item_teacher);
			coursesHolder.textView_courses_item_title = (TextView)convertView.findViewById(R.id.textView_courses_item_title);
			coursesHolder.courses_list_item_fee = (TextView)convertView.findViewById(R.id.courses_list_item_fee);
			coursesHolder.courses_list_item_distance  = (TextView)convertView.findViewById(R.id.courses_list_item_distance);
			coursesHolder.couresLookNum = (TextView)convertView.findViewById(R.id.coures_list_item_look_num);
			coursesHolder.couresAttentionNum = (TextView)convertView.findViewById(R.id.coures_list_item_look_attention_num);
			coursesHolder.coursesType = (TextView)convertView.findViewById(R.id.courses_list_item_type);
			convertView.setTag(coursesHolder);
		}else {
			coursesHolder = (searchResultHolder) convertView.getTag();
		}
		xxcsearch_course_result result = mArrayList.get(position);
		// A null entry is skipped, so the row keeps whatever the reused view last showed.
		if (result != null) {
			String icon = result.getCover_url();
			// The DIMEN_200PX resource is passed for both width and height, and ImageUtil uses it
			// to derive the thumbnail address that is requested for the cover.
			imageLoader.displayImage(ImageUtil.getThumbnailRes1e(mContext, icon, R.dimen.DIMEN_200PX, R.dimen.DIMEN_200PX), coursesHolder.courses_icon, ImageLoaderUtils.initOptions());
			coursesHolder.textView_courses_item_teacher.setText(result.getOwner_nickname());
			coursesHolder.textView_courses_item_title.setText(result.getCourse_title());
			coursesHolder.courses_list_item_fee.setText(result.getDisplay_price());
			coursesHolder.courses_list_item_distance.setText(result.getDistanceStr());
			coursesHolder.couresLookNum.setText(result.getBookmark_count());
			coursesHolder.couresAttentionNum.setText(result.getLike_count());
			coursesHolder.coursesType.setText(result.getComment_count());
			// Distance visibility is reset to visible on every bind, so a reused view does not
			// carry over any other visibility state.
			coursesHolder.courses_list_item_distance.setVisibility(View.VISIBLE);
			
		}
		return convertView;
	}
	
	/**
	 * Per-row cache of child views, stored as the row view's tag.
	 */
	class searchResultHolder {
		ImageView courses_icon;
		TextView textView_courses_item_teacher;
		TextView textView_courses_item_title;
		TextView courses_list_item_fee;
		TextView courses_list_item_distance;
		TextView couresLookNum;
		TextView couresAttentionNum;
		TextView coursesType;
		TextView apply_state;
	}
}
