/*
 * Response handler for saving the chosen subjects: success ends the subject page with result 10,
 * and failure shows a toast and keeps the selection on screen.
 */
package com.pribeza.appointcoursesystem.activity;

import com.loopj.android.http.TextHttpResponseHandler;
import com.pribeza.appointcoursesystem.utils.StringUtils;

import org.apache.http.Header;

/**
 * 学科页收藏学科的结果：成功时带结果 10 离开（关注的学科页收到 10 会重新加载）；失败时提示
 */
class CollectCallback extends TextHttpResponseHandler {

	private final SubjectActivity activity;

	CollectCallback(SubjectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString) {
		activity.setResult(10);
		activity.finish();
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		StringUtils.showToast(activity, "保存失败");
	}
}
