/*
 * Reports the result of saving an edited course.
 */
package com.pribeza.appointcoursesystem.activity;

import com.loopj.android.http.TextHttpResponseHandler;
import com.pribeza.appointcoursesystem.utils.StringUtils;

import org.apache.http.Header;

/**
 * 编辑课程保存的结果：成功时提示并重读课程详情；失败时提示
 */
class UpdateCourseCallback extends TextHttpResponseHandler {

	private final EditCourseActivity activity;

	UpdateCourseCallback(EditCourseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString) {
		StringUtils.showToast(activity, "课程已保存");
		// The reply body is handed to the screen, which reloads the course details from it.
		activity.reloadCourseDetails(responseString);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		StringUtils.showToast(activity, "课程保存失败");
	}
}
