/*
 * Sends the favourite toggle for the course on the details screen. Nothing happens until the
 * course has loaded, and a userId of "0" counts as not logged in and opens LoginActivity with
 * request code 34. Otherwise a GET carries user_id, course_id and an operation opposite to the
 * collected flag (collected true sends 0). FavoriteCallback flips the flag only when the reply
 * succeeds.
 */
package com.pribeza.appointcoursesystem.activity;

import android.content.Intent;
import android.view.View;

import com.lidroid.xutils.http.RequestParams;
import com.pribeza.appointcoursesystem.common.HttpUploader;

/**
 * 课程详情页的收藏：收藏或取消收藏这门课；没登录时先去登录（请求码 34，回来后页面重新加载）
 */
class FavoriteClickListener implements View.OnClickListener {

	private final DetailsCourseActivity activity;

	FavoriteClickListener(DetailsCourseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.course == null) {
			return;
		}
		if ("0".equals(activity.userId)) {
			activity.startActivityForResult(new Intent(activity, LoginActivity.class), 34);
			return;
		}
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("user_id", activity.userId);
		params.addQueryStringParameter("course_id", activity.course.course_id);
		// 1 收藏，0 取消收藏
		params.addQueryStringParameter("operation", activity.collected ? "0" : "1");
		HttpUploader.sendGet("http://test.courses.example:9081/collect_course", params, new FavoriteCallback(activity));
	}
}
