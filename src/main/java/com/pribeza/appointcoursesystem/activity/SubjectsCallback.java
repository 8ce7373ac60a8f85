/*
 * Passes the raw followed subjects response to the screen to parse and show. A failure only shows
 * a toast and leaves the grid unchanged.
 */
package com.pribeza.appointcoursesystem.activity;

import com.loopj.android.http.TextHttpResponseHandler;
import com.pribeza.appointcoursesystem.utils.StringUtils;

import org.apache.http.Header;

/**
 * 关注的学科的结果：显示在格子里
 */
class SubjectsCallback extends TextHttpResponseHandler {

	private final MySubjectsActivity activity;

	SubjectsCallback(MySubjectsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString) {
		activity.showSubjects(responseString);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		StringUtils.showToast(activity, "关注的学科加载失败");
	}
}
