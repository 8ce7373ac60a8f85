/*
 * Hands the favourite-courses reply text to MyCoursesActivity.showCourses, which builds the list,
 * so this class never inspects the response itself. On failure a toast is shown and the current
 * list stays as it is.
 */
package com.pribeza.appointcoursesystem.activity;

import com.loopj.android.http.TextHttpResponseHandler;
import com.pribeza.appointcoursesystem.utils.StringUtils;

import org.apache.http.Header;

/**
 * 收藏的课程列表：回复（课程的 JSON 数组）显示在页面上；失败时提示
 */
class FavoriteCoursesCallback extends TextHttpResponseHandler {

	private final MyCoursesActivity activity;

	FavoriteCoursesCallback(MyCoursesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString) {
		activity.showCourses(responseString);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		StringUtils.showToast(activity, "收藏的课程获取失败");
	}
}
