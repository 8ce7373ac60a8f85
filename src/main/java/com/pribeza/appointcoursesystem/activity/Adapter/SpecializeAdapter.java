/*
 * Renders specialisation entries in a grid. Each bean picks one of two cell styles from the same
 * layout: a plain square text cell when has_child is 0, or an icon-plus-label block otherwise.
 * Text cells are coloured by setColor from their position unless the bean is selected, in which
 * case they get a gray highlight with white text. Both cell sizes are fixed once at inflation by
 * setViewWH. changeData swaps the backing list and redraws.
 */
package com.pribeza.appointcoursesystem.activity.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.common.ImageLoaderUtils;
import com.pribeza.appointcoursesystem.entity.SpecializeBean;
import com.pribeza.appointcoursesystem.utils.DisplayUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class SpecializeAdapter extends BaseAdapter{

	private ArrayList<SpecializeBean> beans;
	private Context mContext;
	private LayoutInflater mInflater;
	
	public SpecializeAdapter(Context context,ArrayList<SpecializeBean> beans) {
		mContext = context;
		this.beans = beans;
		mInflater=LayoutInflater.from(mContext);
	}
	
	public void changeData(ArrayList<SpecializeBean> beans){
		this.beans = beans;
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return beans.size();
	}
	
	@Override
	public Object getItem(int position) {
		return beans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SpecializeHolder holder =null;
		if (convertView == null) {
			holder = new SpecializeHolder();
			convertView = mInflater.inflate(R.layout.adapter_grid_sbj_item, null);
			holder.textView = (TextView)convertView.findViewById(R.id.sbj_item);
			holder.sbj_item_text = (TextView)convertView.findViewById(R.id.sbj_item_text);
			holder.sbj_item_icon = (ImageView)convertView.findViewById(R.id.sbj_item_icon);
			holder.sbj_item_layout = (LinearLayout)convertView.findViewById(R.id.sbj_item_layout);
			
			// Text cells are square, one third of the width from DisplayUtil.getWidth; a width of
			// 1080 px gives 360 px.
			setViewWH(holder.textView, DisplayUtil.getWidth(mContext)/3);
			// The icon block is a square of the DIMEN_200PX dimension, which getDimension converts
			// to pixels.
			setViewWH(holder.sbj_item_layout, (int)mContext.getResources().getDimension(R.dimen.DIMEN_200PX));
			
			convertView.setTag(holder);
		}else {
			holder = (SpecializeHolder) convertView.getTag();
		}
		
		SpecializeBean bean = beans.get(position);
		if (bean != null) {
			// Both cell styles have their visibility set on every bind, so a reused view switches
			// cleanly between them.
			if(bean.has_child == 0){
				holder.textView.setVisibility(View.VISIBLE);
				holder.sbj_item_layout.setVisibility(View.GONE);
				holder.textView.setText(bean.name);
				if (bean.isSelect) {
					holder.textView.setBackgroundResource(R.color.color_gray_select);
					holder.textView.setTextColor(mContext.getResources().getColor(R.color.white));
				}else {
					// Unselected text cells get a background chosen from their position, so
					// neighbouring cells differ in shade.
					setColor(position, holder.textView);
					holder.textView.setTextColor(mContext.getResources().getColor(R.color.color_font_gray1));
				}
			}else {
				holder.textView.setVisibility(View.GONE);
				holder.sbj_item_layout.setVisibility(View.VISIBLE);
				holder.sbj_item_text.setText(bean.name);
				ImageLoader.getInstance().displayImage(bean.icon_url, holder.sbj_item_icon, ImageLoaderUtils.initOptions());
			}
		}
		
		return convertView;
	}
	
	class SpecializeHolder {
		TextView textView;
		TextView sbj_item_text;
		ImageView sbj_item_icon;
		LinearLayout sbj_item_layout;
	}
	/**
	 * Changes width and height on the params object the view already holds, without calling
	 * setLayoutParams. The cast requires the view's layout params to be LinearLayout.LayoutParams.
	 */
	private void setViewWH(View v, int wh){
		LinearLayout.LayoutParams home_Gridtext = (LinearLayout.LayoutParams) v.getLayoutParams();
		home_Gridtext.width = wh;
		home_Gridtext.height = wh;
	}
	
	/**
	 * Cycles three backgrounds by column (num % 3) and shifts the cycle by one on odd rows (num /
	 * 3). Position 1 (row 0, column 1) gets color_bg, while position 4 (row 1, column 1) gets
	 * color_line2.
	 */
	public void setColor(int num,TextView view){
		int k=num/3;
		int item=num%3;
		if(k%2==0){
	          if(item==0){
	        	  view.setBackgroundResource(R.color.color_gray_centre);
	          }else if(item==1){
	        	  view.setBackgroundResource(R.color.color_bg);
	          }else if(item==2){
	        	  view.setBackgroundResource(R.color.color_line2);
	          }
	    }else{
	       if(item==0){
	    	   view.setBackgroundResource(R.color.color_bg);
	       }else if(item==1){
	    	   view.setBackgroundResource(R.color.color_line2);
	       }else if(item==2){
	    	   view.setBackgroundResource(R.color.color_gray_centre);
	       }
	    }
	}
}
