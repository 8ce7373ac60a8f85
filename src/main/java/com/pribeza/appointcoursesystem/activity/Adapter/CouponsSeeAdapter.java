/*
 * Renders a user's coupons as cards, one row per xxcuser_coupon, reading display data from its
 * nested xxccoupon. Each bind fills the value, description, remaining uses and usage note, and
 * picks a time hint by state: days left if active, else used, else overdue, else empty. Active
 * coupons are drawn orange with the remaining-uses label shown. Every other state gets gray
 * styling and a hidden label. Tapping a card opens ActionWebActivity with the coupon's activity
 * URL in the "url" extra.
 */
package com.pribeza.appointcoursesystem.activity.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.activity.ActionWebActivity;
import com.pribeza.appointcoursesystem.activity.base.MyBaseAdapter;
import com.pribeza.appointcoursesystem.overwrite.CustomTextView;
import com.pribeza.appointcoursesystem.xxcobj.xxccoupon;
import com.pribeza.appointcoursesystem.xxcobj.xxcuser_coupon;

import java.util.ArrayList;

public class CouponsSeeAdapter extends MyBaseAdapter<xxcuser_coupon> {

	public CouponsSeeAdapter(Context context, ArrayList<xxcuser_coupon> dataList) {
		super(context);
		add(dataList);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are recycled, so every view below is set on each bind, including the empty hint and
		// both visibility cases. Otherwise a reused row would keep the previous coupon's text,
		// colors or label.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.adapter_coupons_see_layout, parent, false);
		}

		RelativeLayout coupons_layout = ViewHolder.get(convertView, R.id.coupons_layout);							//item 布局
		RelativeLayout coupons_head_rel = ViewHolder.get(convertView, R.id.coupons_head_rel);						//头部的背景
		TextView coupons_name = ViewHolder.get(convertView, R.id.coupons_name);										//名称
		TextView coupons_state_name = ViewHolder.get(convertView, R.id.coupons_state_name);							//状态名称
		ImageView coupons_state_icon = ViewHolder.get(convertView, R.id.coupons_state_icon);						//状态图片
		CustomTextView coupons_value = ViewHolder.get(convertView, R.id.coupons_value);								//价值
		TextView coupons_time_hint = ViewHolder.get(convertView, R.id.coupons_time_hint);							//使用时间提示
		TextView coupons_remark = ViewHolder.get(convertView, R.id.coupons_remark);									//使用说明
		TextView coupons_yang_value = ViewHolder.get(convertView, R.id.coupons_yang_value);							//大写元的说明

		
		final xxcuser_coupon user_coupons = getItem(position);
		// 数据的转换
		final xxccoupon coupon = user_coupons.getCoupon_obj();

		coupons_value.setText(String.valueOf(coupon.getAmountY()));
		coupons_name.setText(coupon.getDescribe());
		// Example: getValid_times() of 3 shows "还剩3次". The label is only visible for active
		// coupons, set further down.
		coupons_state_name.setText("还剩" + user_coupons.getValid_times() + "次");
		
		// States are tested in this order, so a coupon reporting both active and used shows the
		// days-left hint.
		if (user_coupons.isActive()) {
			coupons_time_hint.setText("还剩" + user_coupons.getActive_day() + "天过期");
		}else if (user_coupons.isUsed()) {
			coupons_time_hint.setText("已使用");
		}else if (user_coupons.isOverdue()) {
			coupons_time_hint.setText("已过期");
		}else{
			coupons_time_hint.setText("");
		}
		
		coupons_remark.setText("使用说明："+coupon.getUsage());
		
		// Only two looks exist: used, overdue and any other inactive state share the gray style.
		if (user_coupons.isActive()) {
			coupons_state_name.setVisibility(View.VISIBLE);
			coupons_state_icon.setImageResource(R.drawable.img_circle_orange_140x140);
			coupons_head_rel.setBackgroundResource(R.drawable.background_orangefe962d_haft_ring_angle);
			coupons_yang_value.setTextColor(mContext.getResources().getColor(R.color.color_orange));
			coupons_value.setTextColor(mContext.getResources().getColor(R.color.color_orange));
			coupons_time_hint.setTextColor(mContext.getResources().getColor(R.color.color_font_gray1));
			coupons_remark.setTextColor(mContext.getResources().getColor(R.color.color_font_gray1));
		}else{
			coupons_state_name.setVisibility(View.GONE);
			coupons_state_icon.setImageResource(R.drawable.img_circle_gray_140x140);
			coupons_head_rel.setBackgroundResource(R.drawable.background_grayeccccc_half_ring_angle);
			coupons_yang_value.setTextColor(mContext.getResources().getColor(R.color.color_font_gray2));
			coupons_value.setTextColor(mContext.getResources().getColor(R.color.color_font_gray2));
			coupons_time_hint.setTextColor(mContext.getResources().getColor(R.color.color_font_gray2));
			coupons_remark.setTextColor(mContext.getResources().getColor(R.color.color_font_gray2));
		}
		
		// The listener is replaced on each bind, so a recycled row opens the URL of the coupon it
		// currently shows.
		coupons_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, ActionWebActivity.class);
				intent.putExtra("url", coupon.getActivity_url());
				mContext.startActivity(intent);
			}
		});
		
		return convertView;
	}

}
