/*
 * Shows notifications as swipeable rows with a delete action. getView builds a fresh SlideView
 * around a newly inflated row on every call. It picks an icon and background from the
 * notification's type and state, then stores the view back on the bean so the slide and delete
 * listeners can reach it. State "1" colours the background by category and uses white icons; state
 * "2" uses a shared background, and other states keep the layout's own background; any state but
 * "1" gets gray icons.
 */
package com.pribeza.appointcoursesystem.activity.Adapter;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.entity.NotificationBean;
import com.pribeza.appointcoursesystem.util.StringUtils;
import com.pribeza.appointcoursesystem.overwrite.SlideView;

import java.util.List;

public class NotificationAdapter extends BaseAdapter {

	/**
	 * Each bean's slideView field is overwritten with the latest row built for it.
	 */
	private List<NotificationBean> notifications;
	private LayoutInflater inflater;
	private Activity activity;
	Handler handler;

	public NotificationAdapter(Activity activity,
			List<NotificationBean> notifications, Handler handler) {
		this.handler = handler;
		this.activity = activity;
		this.notifications = notifications;
		inflater = LayoutInflater.from(activity);
	}

	/**
	 * The type here is a colour category rather than the notification type: 1, 2, 3 and 4 pick
	 * separate colours and any other value sets nothing. A null state is treated as empty and so
	 * matches neither branch.
	 */
	private void applyStateBackground(int type, NotificationBean n,
			NotificationViewHolder holder) {

		if (StringUtils.nullToEmpty(n.getState()).equals("1")) {
			// 设置信不同类型的背景
			if (type == 1) {
				holder.background.setBackgroundColor(activity.getResources()
						.getColor(R.color.background_color_tou));
			} else if (type == 2) {
				holder.background.setBackgroundColor(activity.getResources()
						.getColor(R.color.color_greenText));
			} else if (type == 3) {
				holder.background.setBackgroundColor(activity.getResources()
						.getColor(R.color.orange_btn_bg));
			} else if (type == 4) {
				holder.background.setBackgroundColor(activity.getResources()
						.getColor(R.color.color_red));
			}
		} else if (StringUtils.nullToEmpty(n.getState()).equals("2")) {
			holder.background.setBackgroundColor(activity.getResources()
					.getColor(R.color.course_details_bg));
		}
	}

	public void setNotifications(List<NotificationBean> notifications) {
		this.notifications = notifications;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return notifications.size();
	}

	@Override
	public Object getItem(int position) {
		return notifications.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int i, View view, ViewGroup parent) {

		// The offered view is never reused, because the local is replaced just below; every row
		// and holder is built anew on each call.
		SlideView slideView = (SlideView) view;

		// 每次都新建条目视图，不复用convertView
		View itemView = inflater.inflate(
				R.layout.adapter_notification_list_item, null);

		slideView = new SlideView(activity);
		slideView.setContentView(itemView);

		// 获取ViewHolder后，然后对控件的属性进行操作
		NotificationViewHolder holder = new NotificationViewHolder(slideView);

		// 将该ViewHolder存储在View的Tag词条里，方便在其他方法里获取该ViewHolder。
		slideView.setTag(holder);

		NotificationBean n = notifications.get(i);

		// A null entry leaves icon and message at their layout defaults.
		if (n != null) {
			// 通知类型
			int type = 0;
			// An empty or null type counts as 0 and falls to the default branch, which sets no
			// icon or background; a non-numeric type makes parseInt throw.
			if (StringUtils.isNotEmpty(n.getType())) {
				type = Integer.parseInt(n.getType());
			}

			// Types 5 and 6 use colour category 4, type 12 uses 3 and every other listed type uses
			// 1. Example: type 12 in state "1" gets the orange background and white settings icon;
			// in state "2" it gets the shared background and the gray icon.
			switch (type) {
			case 1:
				applyStateBackground(1, n, holder);
				// 设置信息相对应的图标
				if (StringUtils.nullToEmpty(n.getState()).equals("1")) {
					holder.icon.setImageResource(R.drawable.icon_learn_white_64x64);
				} else {
					holder.icon.setImageResource(R.drawable.icon_learn_gray_64x64);
				}
				break;
			case 2:
				applyStateBackground(1, n, holder);
				if (StringUtils.nullToEmpty(n.getState()).equals("1")) {
					holder.icon.setImageResource(R.drawable.icon_learn_white_64x64);
				} else {
					holder.icon.setImageResource(R.drawable.icon_learn_gray_64x64);
				}
				break;
			case 3:
				applyStateBackground(1, n, holder);
				if (StringUtils.nullToEmpty(n.getState()).equals("1")) {
					holder.icon
							.setImageResource(R.drawable.icon_order_check_white_64x64);
				} else {
					holder.icon
							.setImageResource(R.drawable.icon_order_check_gray_64x64);
				}
				break;
			case 4:
				applyStateBackground(1, n, holder);
				if (StringUtils.nullToEmpty(n.getState()).equals("1")) {
					holder.icon.setImageResource(R.drawable.icon_money_white_64x64);
				} else {
					holder.icon.setImageResource(R.drawable.icon_money_gray_64x64);
				}
				break;
			case 5:
				applyStateBackground(4, n, holder);
				if (StringUtils.nullToEmpty(n.getState()).equals("1")) {
					holder.icon.setImageResource(R.drawable.icon_refund_white_64x64);
				} else {
					holder.icon.setImageResource(R.drawable.icon_refund_gray_64x64);
				}
				break;
			case 6:
				applyStateBackground(4, n, holder);
				if (StringUtils.nullToEmpty(n.getState()).equals("1")) {
					holder.icon.setImageResource(R.drawable.icon_refund_white_64x64);
				} else {
					holder.icon.setImageResource(R.drawable.icon_refund_gray_64x64);
				}
				break;
			case 7:
				applyStateBackground(1, n, holder);
				if (StringUtils.nullToEmpty(n.getState()).equals("1")) {
					holder.icon.setImageResource(R.drawable.icon_learn_white_64x64);
				} else {
					holder.icon.setImageResource(R.drawable.icon_learn_gray_64x64);
				}
				break;
			case 8:
				applyStateBackground(1, n, holder);
				if (StringUtils.nullToEmpty(n.getState()).equals("1")) {
					holder.icon.setImageResource(R.drawable.icon_learn_white_64x64);
				} else {
					holder.icon.setImageResource(R.drawable.icon_learn_gray_64x64);
				}
				break;
			case 9:
				applyStateBackground(1, n, holder);
				if (StringUtils.nullToEmpty(n.getState()).equals("1")) {
					holder.icon
							.setImageResource(R.drawable.icon_lesson_white_64x64);
				} else {
					holder.icon.setImageResource(R.drawable.icon_lesson_gray_64x64);
				}
				break;
			case 10:
				applyStateBackground(1, n, holder);
				if (StringUtils.nullToEmpty(n.getState()).equals("1")) {
					holder.icon
							.setImageResource(R.drawable.icon_refund_white_64x64);
				} else {
					holder.icon.setImageResource(R.drawable.icon_refund_gray_64x64);
				}
				break;
			case 11:
				applyStateBackground(1, n, holder);
				if (StringUtils.nullToEmpty(n.getState()).equals("1")) {
					holder.icon
							.setImageResource(R.drawable.icon_follow_white_64x64);
				} else {
					holder.icon
							.setImageResource(R.drawable.icon_follow_gray_64x64);
				}
				break;
			case 12:
				applyStateBackground(3, n, holder);
				if (StringUtils.nullToEmpty(n.getState()).equals("1")) {
					holder.icon
							.setImageResource(R.drawable.icon_setting_white_64x64);
				} else {
					holder.icon
							.setImageResource(R.drawable.icon_setting_gray_64x64);
				}
				break;

			default:
				break;
			}

			// 设置信息内容
			holder.message.setText(StringUtils.nullToEmpty(n.getMsg()));
		}
		// 设置删除信息事件
		holder.delete.setOnClickListener(new NotificationDeleteListener(this, i));
		// Linking the bean to its row lets the listeners find the view for a given position.
		notifications.get(i).slideView = slideView;
		// Each row gets its own listener built with this adapter.
		slideView.setOnSlideListener(new NotificationSlideListener(this));

		return slideView;
	}

	SlideView currentSlideView;

}
