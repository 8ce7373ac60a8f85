/*
 * Binds a list of ChildOrderBean entries to list rows, colouring and labelling each row by the
 * bean's state string "1", "2" or "3". Rows are recycled through an AffirmViewHolder stored as the
 * view tag, so every bind must reset the views it styles. Among state-"1" rows, one position is
 * picked once and kept in adapter fields, and only that row gets a SubmitClickListener. A tap on
 * it sends a Message through the Handler given to the constructor, carrying the row position in
 * arg2 and the bean in obj, so the owning screen does the actual work.
 */
package com.pribeza.appointcoursesystem.activity.Adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.entity.ChildOrderBean;
import com.pribeza.appointcoursesystem.utils.StringUtils;

import java.util.ArrayList;

public class TeachManageAffirmAdapter extends BaseAdapter {

	Context context;
	ArrayList<ChildOrderBean> orderList;
	Handler handler;
	private LayoutInflater inflater;
	/**
	 * True until the first state-"1" row is bound. Nothing in this class sets it back to true, so
	 * the chosen submit row stays fixed for the adapter's life, even after the list changes.
	 */
	private boolean selectionPending = true;
	/**
	 * Position of the row holding the active submit button; -1 means none chosen yet and matches
	 * no real row.
	 */
	private int selectedPosition = -1;

	/**
	 * The list is kept by reference, so changes to it show up once the adapter is notified; the
	 * handler receives the submit clicks.
	 */
	public TeachManageAffirmAdapter(Context context,
			ArrayList<ChildOrderBean> orderList, Handler handler) {
		super();
		this.context = context;
		this.orderList = orderList;
		this.handler = handler;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return orderList.size();
	}

	@Override
	public Object getItem(int arg0) {
		return orderList.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// The position doubles as the id, so ids shift when entries are inserted or removed.
		return arg0;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		AffirmViewHolder holder;
		// Inflate and look up child views only for a new row; a recycled row reuses the holder
		// saved in its tag.
		if (view == null) {
			holder = new AffirmViewHolder();
			view = inflater.inflate(
					R.layout.adapter_order_teach_manage_affirm_layout, null);
			holder.layout = (LinearLayout) view
					.findViewById(R.id.adapter_order_teach_manage_affirm_layout);
			holder.icon = (ImageView) view
					.findViewById(R.id.adapter_order_teach_manage_affirm_icon);
			holder.num = (TextView) view
					.findViewById(R.id.adapter_order_teach_manage_affirm_num);
			holder.date = (TextView) view
					.findViewById(R.id.adapter_order_teach_manage_affirm_date);
			holder.state = (TextView) view
					.findViewById(R.id.adapter_order_teach_manage_affirm_state);
			holder.submit = (TextView) view
					.findViewById(R.id.adapter_order_teach_manage_affirm_submit);
			holder.unpayLayout = (RelativeLayout) view
					.findViewById(R.id.adapter_order_teach_manage_unpay);
			holder.payedLayout = (LinearLayout) view
					.findViewById(R.id.adapter_order_teach_manage_payed);
			holder.submitLayout = (LinearLayout) view
					.findViewById(R.id.adapter_order_teach_manage_affirm_submit_layout);

			view.setTag(holder);
		} else {
			holder = (AffirmViewHolder) view.getTag();
		}
		final ChildOrderBean bean = orderList.get(position);
		// A null entry is skipped, so a recycled row keeps whatever it showed before.
		if (bean != null) {
			// The state is compared as a string. A value other than "1", "2" or "3" matches no
			// branch, so the recycled row keeps its old colours and visibility and only the name
			// and date below change.
			if (bean.getState().equals("1")) {
				holder.layout.setBackgroundColor(context.getResources()
						.getColor(R.color.color_gray_succeed));
				holder.icon.setImageDrawable(context.getResources()
						.getDrawable(R.drawable.icon_wait_white_64x64));
				holder.unpayLayout.setVisibility(View.VISIBLE);
				holder.payedLayout.setVisibility(View.GONE);
				// only the first pending order gets the active submit button
				if (selectionPending) {
					selectionPending = false;
					selectedPosition = position;
				}
				// The chosen position is the first state-"1" row that getView binds, so it depends
				// on bind order. For example, if rows 0 and 1 are state "2" and row 2 is the first
				// state-"1" row bound, selectedPosition becomes 2, and every other state-"1" row
				// gets the gray style.
				if (position == selectedPosition) {
					holder.submitLayout
							.setBackgroundResource(R.drawable.background_blue_half_ring_angle);
					holder.submit.setTextColor(context.getResources().getColor(
							R.color.background_color_tou));
					holder.submit
							.setOnClickListener(new SubmitClickListener(
									position, bean));
				} else {
					// The inactive style and the null listener must be set explicitly, because a
					// recycled view may still carry the active row's background, colour and
					// listener.
					holder.submitLayout
							.setBackgroundResource(R.drawable.background_gray_border_angle);
					holder.submit.setTextColor(context.getResources().getColor(
							R.color.greyborder));
					holder.submit.setOnClickListener(null);
				}
			} else if (bean.getState().equals("2")) {// 未支付
				holder.layout.setBackgroundColor(context.getResources()
						.getColor(R.color.color_orange));
				holder.icon.setImageDrawable(context.getResources()
						.getDrawable(R.drawable.icon_check_white_64x64));
				holder.state
						.setTextColor(context.getResources().getColor(
								R.color.color_gray_succeed));
				holder.state.setText("未支付");
				// Unpaid and paid rows hide the submit area and show the state label instead.
				holder.unpayLayout.setVisibility(View.GONE);
				holder.payedLayout.setVisibility(View.VISIBLE);
			} else if (bean.getState().equals("3")) {// 支付成功
				holder.layout.setBackgroundColor(context.getResources()
						.getColor(R.color.color_greenText));
				holder.icon.setImageDrawable(context.getResources()
						.getDrawable(R.drawable.icon_check_white_64x64));
				holder.state.setTextColor(context.getResources().getColor(
						R.color.color_greenText));
				holder.state.setText("已支付");
				holder.unpayLayout.setVisibility(View.GONE);
				holder.payedLayout.setVisibility(View.VISIBLE);
			}
			// Name and date are set for every non-null bean, whatever its state.
			holder.num.setText(StringUtils.toText(bean.getName()));
			holder.date.setText(StringUtils.toText(bean.getModify_time()));
		}
		return view;
	}

	/**
	 * Holds one row's child views so findViewById runs only when a row is first inflated.
	 */
	public class AffirmViewHolder {
		LinearLayout layout;
		TextView date;
		TextView num;
		TextView state;
		ImageView icon;

		RelativeLayout unpayLayout;
		LinearLayout payedLayout;

		TextView submit;
		LinearLayout submitLayout;
	}

	/**
	 * Captures the position and bean at bind time. A recycled row gets a new listener, or null, on
	 * each bind.
	 */
	public class SubmitClickListener implements View.OnClickListener {
		int position;
		ChildOrderBean bean;

		public SubmitClickListener(int position, ChildOrderBean bean) {
			super();
			this.position = position;
			this.bean = bean;
		}

		@Override
		public void onClick(View v) {
			// obtainMessage returns a message aimed at this handler. Only arg2 and obj are filled
			// and what stays at 0. sendMessage queues it for delivery on the handler's looper
			// thread rather than handling it inline.
			Message message = handler.obtainMessage();
			message.arg2 = position;
			message.obj = bean;
			handler.sendMessage(message);
		}
	}

}
