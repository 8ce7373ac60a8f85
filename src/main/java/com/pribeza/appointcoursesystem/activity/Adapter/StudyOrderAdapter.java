/*
 * Lists the lessons of an order, one row per sub-order, each with a lesson number counted from 1,
 * a status icon and a status text. The status string selects one of three states: "taught",
 * "completed", or anything else. The _is_my_course flag then decides which of the pay, evaluate
 * and class-submit buttons and the finish date appear. Button taps do no work in the adapter; they
 * post a message carrying the row's serial number through the HandlerUtils singleton, so whatever
 * screen handles those message codes must be listening there. The constructor's list is held by
 * reference, and nothing here replaces it.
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
import com.pribeza.appointcoursesystem.utils.HandlerUtils;
import com.pribeza.appointcoursesystem.xxcobj.xxcsub_order;

import java.util.ArrayList;

public class StudyOrderAdapter extends BaseAdapter{
	 
	private Context mContext;
	private ArrayList<xxcsub_order> arrayList;
	private LayoutInflater mInflater;
	/**
	 * Fixed at construction; it switches which action buttons each state exposes.
	 */
	private boolean _is_my_course;
	public StudyOrderAdapter(Context context,ArrayList<xxcsub_order> list,boolean is_my_course){
		mContext = context;
		mInflater=LayoutInflater.from(mContext);
		arrayList = list;
		_is_my_course = is_my_course;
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
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OrderStudyHolder holder =null;
		if (convertView == null) {
			holder = new OrderStudyHolder();
			convertView = mInflater.inflate(R.layout.adapter_study_order_item_layout, null);
			holder.study_order_number = (TextView)convertView.findViewById(R.id.study_order_number);
			holder.study_state_image = (ImageView)convertView.findViewById(R.id.study_order_state_image);
			holder.study_state_text = (TextView)convertView.findViewById(R.id.study_order_state_text);
			holder.study_evaluate = (TextView)convertView.findViewById(R.id.study_order_evaluate);
			holder.study_pay = (TextView)convertView.findViewById(R.id.study_order_pay);
			holder.study_class_submit = (TextView)convertView.findViewById(R.id.study_order_class_submit);
			holder.study_finish_date = (TextView)convertView.findViewById(R.id.study_order_finish_date);
			convertView.setTag(holder);
			
		}else {
			holder = (OrderStudyHolder) convertView.getTag();
		}
		// The label uses position + 1, so position 0 reads as lesson 1. It is set even when the
		// bean is null.
		holder.study_order_number.setText("第" + (position + 1) + "课时");
                      
		xxcsub_order bean = arrayList.get(position);
		if (bean != null) {
			// getStatus() is dereferenced without a check, so each bean needs a non-null status,
			// and the comparison is exact and case-sensitive. Each of the three branches sets the
			// visibility of all four action views, which keeps a reused row from showing the
			// previous row's buttons.
			if (bean.getStatus().equals("taught")) {
				// 已上课
				holder.study_state_image.setImageResource(R.drawable.icon_check_orange_40x36);
				holder.study_state_text.setTextColor(mContext.getResources().getColor(R.color.color_font_black));
				holder.study_state_text.setText(mContext.getResources().getString(R.string.text_1_7v_8));
				holder.study_evaluate.setVisibility(View.GONE);
				holder.study_class_submit.setVisibility(View.GONE);
				holder.study_finish_date.setVisibility(View.GONE);
				
				// In the taught state the pay button appears only when _is_my_course is false.
				if (!_is_my_course) {
					holder.study_pay.setVisibility(View.VISIBLE);
				}else {
					holder.study_pay.setVisibility(View.GONE);
				}
			}else if (bean.getStatus().equals("completed")) {
				// 已完成：可评价时显示评价按钮，否则显示完成时间
				holder.study_state_image.setImageResource(R.drawable.icon_check_green_40x36);
				holder.study_state_text.setTextColor(mContext.getResources().getColor(R.color.color_font_black));
				holder.study_state_text.setText(mContext.getResources().getString(R.string.text_1_5v_21));
				holder.study_pay.setVisibility(View.GONE);
				holder.study_class_submit.setVisibility(View.GONE);
				// When _is_my_course is false, an evaluable lesson shows the evaluate button
				// instead of the finish date. Every other completed case shows the updated_at
				// value as the finish date.
				if (!_is_my_course) {
					if (bean.isCanEvaluation()) {
						holder.study_evaluate.setVisibility(View.VISIBLE);
						holder.study_finish_date.setVisibility(View.GONE);
					}else {
						holder.study_evaluate.setVisibility(View.GONE);
						holder.study_finish_date.setVisibility(View.VISIBLE);
						holder.study_finish_date.setText(bean.getUpdated_at());
					}
				}else {
					holder.study_evaluate.setVisibility(View.GONE);
					holder.study_finish_date.setVisibility(View.VISIBLE);
					holder.study_finish_date.setText(bean.getUpdated_at());
				}
			}else {
				holder.study_state_image.setImageResource(R.drawable.icon_wait_gra_40x40);
				holder.study_state_text.setTextColor(mContext.getResources().getColor(R.color.color_font_gray2));
				holder.study_state_text.setText(mContext.getResources().getString(R.string.text_1_7v3_4));
				holder.study_evaluate.setVisibility(View.GONE);
				holder.study_finish_date.setVisibility(View.GONE);
				
				if (!_is_my_course) {
					holder.study_class_submit.setVisibility(View.GONE);
					holder.study_pay.setVisibility(View.GONE);
				}else {
					holder.study_pay.setVisibility(View.GONE);
					if (bean.isCanTaught()) {
						holder.study_class_submit.setVisibility(View.VISIBLE);
					}else {
						holder.study_class_submit.setVisibility(View.GONE);
					}
				}
			}
			
			
			// Captured as a final local for the listeners. The listeners are replaced on every
			// bind, so a reused view always reports the serial number of the row it currently
			// shows.
			final String serial_no = bean.getSerial_no();
			holder.study_evaluate.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The message code tells the receiver which action was tapped, and the serial
					// number is the payload.
					HandlerUtils.getInstance().SendMassage(HandlerUtils.Order_Study_Evaluate, serial_no); 
				}
			});
			
			holder.study_pay.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					HandlerUtils.getInstance().SendMassage(HandlerUtils.Order_Study_PAY, serial_no); 
				}
			});
			
			holder.study_class_submit.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					HandlerUtils.getInstance().SendMassage(HandlerUtils.Order_Study_Class_Submit, serial_no); 
				}
			});
		}
		return convertView;
	}
	
	
	/**
	 * Per-row view cache stored in the row's tag.
	 */
	class OrderStudyHolder {
		TextView study_order_number;//第i课时
		 ImageView study_state_image;
		 TextView study_state_text;
		 TextView study_evaluate;
		 TextView study_pay;
		 TextView study_class_submit;
		 TextView study_finish_date;
	}
}
