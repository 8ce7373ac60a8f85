/*
 * Handles the reply to submitting a student's registration state. The page's state is already
 * changed before the request goes out, so success needs no action, and failure shows a toast and
 * leaves the page as it is.
 */
package com.pribeza.appointcoursesystem.activity;

import com.loopj.android.http.TextHttpResponseHandler;
import com.pribeza.appointcoursesystem.utils.StringUtils;

import org.apache.http.Header;

/**
 * 提交学员报名状态的结果：失败时提示（页面上的状态已先改好）
 */
class CourseRegStateCallback extends TextHttpResponseHandler {

	private final AppointStuActivity activity;

	CourseRegStateCallback(AppointStuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString) {
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		StringUtils.showToast(activity, "学员状态提交失败");
	}
}
