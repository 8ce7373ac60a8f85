/*
 * Main-thread handler for the booking-success page: callers post what 1 with a message object, and
 * the object's text is shown as a toast.
 */
package com.pribeza.appointcoursesystem.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pribeza.appointcoursesystem.utils.StringUtils;

/**
 * 预约成功页的消息：what 1 把 obj 的文字提示出来（请求的结果）
 */
class ApplySucceedHandler extends Handler {

	private final ApplySucceedActivity activity;

	ApplySucceedHandler(ApplySucceedActivity activity) {
		// Bound to the main looper, so toasts appear on the UI thread whichever thread posts the
		// message.
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			StringUtils.showToast(activity, String.valueOf(msg.obj));
		}
	}
}
