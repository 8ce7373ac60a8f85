/*
 * Response handler for publishing a new course: on any success status it shows a confirmation
 * toast and closes NewCourseActivity. On failure it only shows an error toast, so the page stays
 * open with its input for another try.
 */
package com.pribeza.appointcoursesystem.activity;

import com.loopj.android.http.TextHttpResponseHandler;
import com.pribeza.appointcoursesystem.utils.StringUtils;

import org.apache.http.Header;

/**
 * 发布新课程的结果：成功时提示并关掉本页；失败时提示
 */
class AddCourseCallback extends TextHttpResponseHandler {

	private final NewCourseActivity activity;

	AddCourseCallback(NewCourseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString) {
		StringUtils.showToast(activity, "课程已发布");
		activity.finish();
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		StringUtils.showToast(activity, "课程发布失败");
	}
}
