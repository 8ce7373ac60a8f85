/*
 * Receives the result of the course-detail request for the edit screen. On success the raw
 * response text goes to EditCourseActivity.parseCourseInfo, which fills the form, and on any
 * failure only a toast is shown.
 */
package com.pribeza.appointcoursesystem.activity;

import com.loopj.android.http.TextHttpResponseHandler;
import com.pribeza.appointcoursesystem.utils.StringUtils;

import org.apache.http.Header;

/**
 * 编辑课程读课程详情的结果：回复（课程的 JSON）填进页面；失败时提示
 */
class CourseLoadCallback extends TextHttpResponseHandler {

	final EditCourseActivity activity;

	CourseLoadCallback(EditCourseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString) {
		activity.parseCourseInfo(responseString);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		StringUtils.showToast(activity, "课程信息获取失败");
	}
}
