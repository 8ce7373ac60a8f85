/*
 * Shows LearnStudentOrderInfo entries as rows of adapter_learn_order_list_layout. getView reuses a
 * cached LearnOrderManageHolder, then maps the order's state string, "1" to "6", to a colored
 * state bar, icon and label. State "6" is split further by whether the order has been evaluated.
 * State "1" rows show the remind area and all other states show the total area, after which title,
 * teacher, fee, lesson count and price are filled in. changeData keeps the caller's list by
 * reference and triggers a redraw.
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
import com.pribeza.appointcoursesystem.entity.LearnStudentOrderInfo;
import com.pribeza.appointcoursesystem.utils.StringUtils;

import java.util.ArrayList;

public class LearnOrderManageAdapter extends BaseAdapter {
	
	private Context mContext;
	/**
	 * Held by reference, not copied, in both the constructor and changeData, so the caller's list
	 * is the adapter's data.
	 */
	private ArrayList<LearnStudentOrderInfo> arrayList;
	private LayoutInflater layoutInflater;

	public LearnOrderManageAdapter(Context context, ArrayList<LearnStudentOrderInfo> arrayList) {
		
		mContext = context;
		this.arrayList = arrayList;
		layoutInflater = LayoutInflater.from(mContext);
	}
	
	public void changeData(ArrayList<LearnStudentOrderInfo> beans) {

		// No copy is made. An in-place edit to beans appears only on the next redraw, so the
		// caller still needs notifyDataSetChanged after such an edit.
		arrayList = beans;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		
		return arrayList.size();
	}

	@Override
	public Object getItem(int position) {
		
		return arrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}

	/**
	 * getColor(int) without a theme is deprecated on newer API levels, hence the suppression.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		LearnOrderManageHolder holder=null;
		// The child views are looked up only when a row is first inflated. Recycled rows get them
		// back from the tag.
		if(convertView==null){
			
			holder=new LearnOrderManageHolder();
			convertView=layoutInflater.inflate(R.layout.adapter_learn_order_list_layout, null);
			holder.state_layout=(LinearLayout)convertView.findViewById(R.id.adapter_learn_course_state_layout);
			holder.list_icon=(ImageView)convertView.findViewById(R.id.adapter_learn_course_list_icon);
			holder.state_name=(TextView)convertView.findViewById(R.id.adapter_learn_course_state_name);
			holder.list_title=(TextView)convertView.findViewById(R.id.adapter_learn_course_list_title);
			holder.list_teacher=(TextView)convertView.findViewById(R.id.adapter_learn_course_list_teacher);
			holder.price_num = (TextView)convertView.findViewById(R.id.adapter_learn_course_list_price_num);
			holder.list_time=(TextView)convertView.findViewById(R.id.adapter_learn_course_list_time);
			holder.total_layout=(LinearLayout)convertView.findViewById(R.id.adapter_learn_course_list_total_layout);
			holder.remind_layout=(LinearLayout)convertView.findViewById(R.id.adapter_learn_course_list_remind_layout);
			holder.total_amount=(TextView)convertView.findViewById(R.id.adapter_learn_course_list_total_amount);
			holder.list_hint=(ImageView)convertView.findViewById(R.id.adapter_learn_course_list_hint);
			holder.list_remind=(TextView)convertView.findViewById(R.id.adapter_learn_course_list_remind);
			holder.list_unevaluate = (ImageView)convertView.findViewById(R.id.adapter_learn_course_list_unevaluate);
			convertView.setTag(holder);
		}else{
			
			holder=(LearnOrderManageHolder)convertView.getTag();
		}
		LearnStudentOrderInfo studentOrderInfo = arrayList.get(position);
		if(studentOrderInfo != null){
			
			// Hidden first so a recycled row never keeps the unevaluated badge. Only the
			// not-evaluated branch of state "6" turns it back on.
			holder.list_unevaluate.setVisibility(View.GONE);
			// States are matched as strings, checked in order. Each branch sets the bar color,
			// icon and label together so they always agree.
			if(studentOrderInfo.getState().equals("1")){
				
				holder.state_layout.setBackgroundColor(mContext.getResources().getColor(R.color.color_gray_succeed));
				holder.list_icon.setImageResource(R.drawable.icon_wait_white_64x64);
				holder.state_name.setText(mContext.getResources().getString(R.string.text_1_7v_7));
				
			}else if(studentOrderInfo.getState().equals("2")){
				
				holder.state_layout.setBackgroundColor(mContext.getResources().getColor(R.color.background_color_tou));
				holder.list_icon.setImageResource(R.drawable.icon_order_white_64x64);
				holder.state_name.setText(mContext.getResources().getString(R.string.text_1_7v_8));
				
			}else if(studentOrderInfo.getState().equals("3")){
				
				holder.state_layout.setBackgroundColor(mContext.getResources().getColor(R.color.background_color_tou));
				holder.list_icon.setImageResource(R.drawable.icon_order_check_white_64x64);
				holder.state_name.setText(mContext.getResources().getString(R.string.text_1_7v_9));
				
			}else if(studentOrderInfo.getState().equals("4")){
				
				holder.state_layout.setBackgroundColor(mContext.getResources().getColor(R.color.color_greenText));
				holder.list_icon.setImageResource(R.drawable.icon_pen_white_64x64);
				holder.state_name.setText(mContext.getResources().getString(R.string.text_1_7v_10));
				
			}else if(studentOrderInfo.getState().equals("5")){
				
				holder.state_layout.setBackgroundColor(mContext.getResources().getColor(R.color.color_red));
				holder.list_icon.setImageResource(R.drawable.icon_refund_white_64x64);
				holder.state_name.setText(mContext.getResources().getString(R.string.text_1_7v_11));
				
			}else if(studentOrderInfo.getState().equals("6")){
				
				// Both state "6" branches use the same orange bar, and evaluation changes only the
				// icon, the label and the badge.
				if(studentOrderInfo.isEvaluation()){
					
					holder.state_layout.setBackgroundColor(mContext.getResources().getColor(R.color.color_orange_old));
					holder.list_icon.setImageResource(R.drawable.icon_check_white_64x64);
					holder.state_name.setText(mContext.getResources().getString(R.string.text_1_5v_21));
					holder.list_unevaluate.setVisibility(View.GONE);
					
				}else{
					
					holder.state_layout.setBackgroundColor(mContext.getResources().getColor(R.color.color_orange_old));
					holder.list_icon.setImageResource(R.drawable.icon_comments_white_64x64);
					holder.state_name.setText(mContext.getResources().getString(R.string.text_1_7n_7));
					holder.list_unevaluate.setVisibility(View.VISIBLE);
				}
			}
			// The remind and total areas are exclusive. State "1" shows only the remind area, and
			// every other state, unknown ones included, shows only the total area.
			if(studentOrderInfo.getState().equals("1")){
				
				holder.remind_layout.setVisibility(View.VISIBLE);
				holder.total_layout.setVisibility(View.GONE);
				
			}else{
				
				holder.remind_layout.setVisibility(View.GONE);
				holder.total_layout.setVisibility(View.VISIBLE);
			}
			holder.list_title.setText(StringUtils.formatString(studentOrderInfo.getTitle()));
			@SuppressWarnings("deprecation")
			String s = StringUtils.formatString(mContext.getResources().getString(R.string.text_1_7v3_1)+studentOrderInfo.getTeacher());
			holder.list_teacher.setText(s);
			holder.price_num.setText(StringUtils.formatString(studentOrderInfo.getFee()));
			String lesson_count = StringUtils.formatString(studentOrderInfo.getLesson_count());
			// The lesson count is shown as a multiplier, so "3" becomes "x3". An empty count or
			// "0" sets empty text so a recycled row does not keep an old value.
			if(!lesson_count.isEmpty() && !lesson_count.equals("0")){
				
				lesson_count="x"+lesson_count;
				holder.list_time.setText(lesson_count);
			}else{
				
				lesson_count = "";
				holder.list_time.setText(lesson_count);
			}
			holder.total_amount.setText(StringUtils.formatString(studentOrderInfo.getPrice()));
		}
		return convertView;
	}

	/**
	 * Per-row cache of the views getView fills, kept in the row's tag.
	 */
	class LearnOrderManageHolder{
		
		LinearLayout state_layout,total_layout,remind_layout;
		TextView state_name,list_title,list_teacher,price_num,list_time,total_amount,list_remind;
		ImageView list_icon,list_hint,list_unevaluate;
	}

}
