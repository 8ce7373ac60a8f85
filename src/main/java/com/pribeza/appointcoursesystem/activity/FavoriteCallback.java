/*
 * Applies a successful favourite or unfavourite reply on the course-details screen. The request
 * asked for the opposite of the current collected flag, so success flips that flag, mirrors it
 * into course.collected as "1" or "0", updates the button and toasts the new state. Failure
 * changes nothing.
 */
package com.pribeza.appointcoursesystem.activity;

import com.loopj.android.http.TextHttpResponseHandler;
import com.pribeza.appointcoursesystem.utils.StringUtils;

import org.apache.http.Header;

/**
 * 收藏或取消收藏课程的结果：成功时换收藏按钮并提示
 */
class FavoriteCallback extends TextHttpResponseHandler {

	private final DetailsCourseActivity activity;

	FavoriteCallback(DetailsCourseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString) {
		// Example: collected false means operation 1 was sent, and on success collected becomes
		// true, course.collected becomes "1" and the saved toast shows.
		activity.collected = !activity.collected;
		activity.course.collected = activity.collected ? "1" : "0";
		activity.setFavoriteState(activity.collected);
		StringUtils.showToast(activity, activity.collected ? "已收藏" : "已取消收藏");
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		StringUtils.showToast(activity, "收藏失败");
	}
}
