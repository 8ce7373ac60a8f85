/*
 * Response handler for the call that tells the server a new course is being started when the page
 * opens. Success needs no action; failure only shows a toast and leaves the page usable.
 */
package com.pribeza.appointcoursesystem.activity;

import com.loopj.android.http.TextHttpResponseHandler;
import com.pribeza.appointcoursesystem.utils.StringUtils;

import org.apache.http.Header;

/**
 * 新建课程进页时告诉服务器开始建课的结果：失败时提示
 */
class BeforeCreateCourseCallback extends TextHttpResponseHandler {

	private final NewCourseActivity activity;

	BeforeCreateCourseCallback(NewCourseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString) {
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		StringUtils.showToast(activity, "新建课程准备失败");
	}
}
