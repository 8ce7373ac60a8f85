/*
 * Response handler for reminding the teacher: each outcome posts message 1 with its own text to
 * the page's handler, and ApplySucceedHandler shows that text as a toast on the main thread.
 */
package com.pribeza.appointcoursesystem.activity;

import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

/**
 * 给老师发提醒的结果：提示已提醒或提醒失败
 */
class ApplySucceedRemindCallback extends TextHttpResponseHandler {

	private final ApplySucceedActivity activity;

	ApplySucceedRemindCallback(ApplySucceedActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString) {
		activity.handler.obtainMessage(1, "已提醒老师").sendToTarget();
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		activity.handler.obtainMessage(1, "提醒老师失败").sendToTarget();
	}
}
