/*
 * Response handler for telling the server that a course was booked. Success needs no action; on
 * failure it posts message 1 to the page's handler, and ApplySucceedHandler shows the error text.
 */
package com.pribeza.appointcoursesystem.activity;

import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

/**
 * 通知服务器课程已预约的结果：失败时提示
 */
class ApplySucceedNotifyCallback extends TextHttpResponseHandler {

	private final ApplySucceedActivity activity;

	ApplySucceedNotifyCallback(ApplySucceedActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString) {
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		activity.handler.obtainMessage(1, "预约通知发送失败").sendToTarget();
	}
}
