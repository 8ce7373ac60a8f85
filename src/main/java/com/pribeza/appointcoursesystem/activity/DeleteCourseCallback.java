/*
 * Handles the reply to deleting a course from the edit screen. On success it shows a toast and
 * finishes EditCourseActivity, so the user leaves the deleted course. On failure it shows a toast
 * and keeps the screen open.
 */
package com.pribeza.appointcoursesystem.activity;

import com.loopj.android.http.TextHttpResponseHandler;
import com.pribeza.appointcoursesystem.utils.StringUtils;

import org.apache.http.Header;

/**
 * 编辑课程删除课程的结果：成功时提示并关掉本页；失败时提示
 */
class DeleteCourseCallback extends TextHttpResponseHandler {

	private final EditCourseActivity activity;

	DeleteCourseCallback(EditCourseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString) {
		StringUtils.showToast(activity, "课程已删除");
		// The toast is shown before finish; a Toast is not tied to the activity's window, so the
		// message still appears after the screen closes.
		activity.finish();
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		StringUtils.showToast(activity, "课程删除失败");
	}
}
