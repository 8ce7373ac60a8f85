/*
 * Receives JPush broadcasts and acts on two of them. A custom message is shown as a system
 * notification and may switch a tab on the screen named in NavigationManager, and an opened
 * notification brings up the app. onReceive creates the NotificationManager on first use before
 * calling showNotification, which posts only when that manager exists. The notification's tap
 * intent is addressed back to this receiver as an opened action, so a tap returns through
 * onReceive. Registration, plain notification and rich-push callbacks are received but ignored.
 */
package com.pribeza.appointcoursesystem.jpush;

import java.util.List;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.activity.NotificationActivity;
import com.pribeza.appointcoursesystem.entity.JpushBean;
import com.pribeza.appointcoursesystem.utils.StringUtils;
import com.pribeza.appointcoursesystem.util.NavigationManager;
import com.pribeza.appointcoursesystem.util.DictionaryParser;

public class MyReceiver extends BroadcastReceiver {

	/**
	 * Set afresh from the alert extra on every onReceive call, so it describes only the current
	 * broadcast.
	 */
	private boolean hasAlert;
	private NotificationManager notificationManager;
	/**
	 * Static so the numbering carries across receiver instances. It is pre-incremented, so the
	 * first id is 1 and each message gets its own notification instead of replacing the previous
	 * one.
	 */
	private static int notificationId = 0;

	/**
	 * 根据当前页面切换到指定的标签页
	 */
	private void selectTab(int tabId) {
		// currentPage must be non-null, since equals is called on it. On the teaching fragment the
		// tab is always 0 and tabId is ignored. For example, selectTab(2) switches to tab 2 only
		// on TeachManageActivity, and on any other page nothing happens.
		if (NavigationManager.getInstance().currentPage.equals("teachingFragment")) {
			NavigationManager.getInstance().getCallback().switchTab(0);
		} else if (NavigationManager.getInstance().currentPage.equals("TeachManageActivity")) {
			NavigationManager.getInstance().getCallback()
					.switchTab(tabId);
		}
	}

	private void showNotification(Context context, Bundle bundle) {

		// The message text serves as both the ticker and the body, while the extras string carries
		// the routing data parsed below.
		String messageContent = bundle
				.getString(JPushInterface.EXTRA_MESSAGE);
		String message = bundle.getString(JPushInterface.EXTRA_EXTRA);
		Notification notification = new Notification(R.drawable.ic_launcher,
				messageContent, System.currentTimeMillis());
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		notification.defaults = Notification.DEFAULT_SOUND
				| Notification.DEFAULT_LIGHTS;
		// Setting the opened action and the alert extra here makes a tap reach the opened branch
		// of onReceive, with hasAlert true whenever the message text is non-empty.
		Intent intent = new Intent(context, MyReceiver.class);
		intent.putExtra("cn.jpush.android.ALERT", messageContent);
		intent.setAction(JPushInterface.ACTION_NOTIFICATION_OPENED);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0,
				intent, 0);
		notification.setLatestEventInfo(context, "学学看", messageContent,
				pendingIntent);

		if (notificationManager != null) {
			notificationManager.notify(++notificationId, notification);
		}
		if (StringUtils.isNotEmpty(message)) {
			// A null bean skips routing; the notification has already been posted either way.
			JpushBean bean = DictionaryParser.parseJpushBean(message);
			if (bean != null) {
				// Each page value maps to a tab for the current screen. For example,
				// teach_order_refund calls switchTab(2) on TeachManageActivity and switchTab(0) on
				// teachingFragment. An unmatched page value changes nothing.
				if (bean.getPage().equals("teach_apple")) {
					if (NavigationManager.getInstance().currentPage
							.equals("teachingFragment")) {
						NavigationManager.getInstance().getCallback().switchTab(0);
					}
				} else if (bean.getPage().equals("teach_order_pay")
						|| bean.getPage().equals("teach_order_unrefund")) {
					selectTab(1);
				} else if (bean.getPage().equals("teach_order_unit_pay")) {
					if (NavigationManager.getInstance().currentPage
							.equals("TeachManageActivity")) {
						NavigationManager.getInstance().getCallback().switchTab(1);
					}
				} else if (bean.getPage().equals("teach_order_refund")) {
					selectTab(2);
				} else if (bean.getPage().equals("student_order_create")) {
					if (NavigationManager.getInstance().currentPage
							.equals("learnfragment")) {
						NavigationManager.getInstance().getCallback().switchTab(0);
					} else if (NavigationManager.getInstance().currentPage
							.equals("learnmanageactivity")) {
						NavigationManager.getInstance().getCallback().switchTab(1);
					}
				} else if (bean.getPage().equals("student_order_unit_pay")) {
					if (NavigationManager.getInstance().currentPage
							.equals("learnmanageactivity")) {
						NavigationManager.getInstance().getCallback().switchTab(1);
					}
				} else if (bean.getPage().equals("student_order_refuned")) {
					if (NavigationManager.getInstance().currentPage
							.equals("learnfragment")) {
						NavigationManager.getInstance().getCallback().switchTab(0);
					} else if (NavigationManager.getInstance().currentPage
							.equals("learnmanageactivity")) {
						NavigationManager.getInstance().getCallback().switchTab(2);
					}
				} else if (bean.getPage().equals("user_attention")) {
					if (NavigationManager.getInstance().currentPage
							.equals("userattention")) {
						NavigationManager.getInstance().getCallback().switchTab(0);
					}
				}

			}
		}
	}
	/**
	 * * 判断当前app是否位于前台
	 */
	private boolean isAppInForeground(Context context) {
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		// Returns true when any of up to 100 running tasks has this package as its top or base
		// activity, so an app task left in the background also counts.
		List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(100);
		for (ActivityManager.RunningTaskInfo runningTaskInfo : tasks) {
			if (runningTaskInfo.topActivity.getPackageName().equals(
					"com.pribeza.appointcoursesystem")
					|| runningTaskInfo.baseActivity.getPackageName().equals(
							"com.pribeza.appointcoursesystem")) {
				return true;
			}
		}
		return false;
	}

	/**
	 * * 通知栏通知监听函数
	 */
	@SuppressLint("NewApi")
	@Override
	public void onReceive(Context context, Intent intent) {
		if (notificationManager == null) {
			notificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
		}
		// getExtras must return a bundle here, because it is used without a null check.
		Bundle bundle = intent.getExtras();
		hasAlert = true;
		// Only an empty or missing alert extra clears the flag.
		if (StringUtils.isEmpty(bundle.getString("cn.jpush.android.ALERT"))) {
			hasAlert = false;
		}
		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {

		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent
				.getAction())) {

			showNotification(context, bundle);

		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent
				.getAction())) {

		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent
				.getAction())) {
			// Reports the open to JPush with the message id before any activity is started.
			JPushInterface.reportNotificationOpened(context,
					bundle.getString(JPushInterface.EXTRA_MSG_ID));
			if (hasAlert) {
				if (isAppInForeground(context)) {
					Intent newTopIntent = new Intent(context,
							NotificationActivity.class);
					newTopIntent.putExtra("isreturn", true);
					// Starting an activity from a receiver context needs NEW_TASK. Adding
					// CLEAR_TASK discards the app's existing task, so NotificationActivity becomes
					// the only screen, and the isreturn extra is set to true for it to read.
					newTopIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TASK);
					context.startActivity(newTopIntent);
				} else {
					// When no task of the app is running, the app is started from its launcher
					// intent instead.
					Intent launchMain = context.getPackageManager()
							.getLaunchIntentForPackage(
									"com.pribeza.appointcoursesystem");
					context.startActivity(launchMain);
				}
			}
		} else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent
				.getAction())) {

		}
	}

}
