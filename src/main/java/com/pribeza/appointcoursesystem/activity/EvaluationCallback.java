/*
 * Parses the course-comment reply with fastjson into a DetilsEvaluationBen and pushes it to
 * DetailsCourseActivity. The summary and the comment list are stored on the activity,
 * bindEvaluationSummary is called, and then either the empty placeholder or the comment area is
 * shown.
 */
package com.pribeza.appointcoursesystem.activity;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.TextHttpResponseHandler;
import com.pribeza.appointcoursesystem.entity.DetilsEvaluationBen;
import com.pribeza.appointcoursesystem.utils.ErrorLogger;
import com.pribeza.appointcoursesystem.utils.StringUtils;

import org.apache.http.Header;

/**
 * 课程评论的结果：读成 DetilsEvaluationBen（评分和评论列表）显示；没有评论时显示“还没有评论”
 */
class EvaluationCallback extends TextHttpResponseHandler {

	private final DetailsCourseActivity activity;

	EvaluationCallback(DetailsCourseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString) {
		DetilsEvaluationBen summary = null;
		try {
			summary = JSON.parseObject(responseString, DetilsEvaluationBen.class);
		} catch (Exception e) {
			ErrorLogger.log(e.toString());
		}
		// A parse exception is logged and leaves summary null, so malformed text and a null parse
		// result both end in the same failure toast with the page left unchanged.
		if (summary == null) {
			StringUtils.showToast(activity, "评论加载失败");
			return;
		}
		activity.evaluationSummary = summary;
		activity.evaluations = summary.getListEvaluationInfo();
		activity.bindEvaluationSummary();
		// A null list and an empty list both count as no comments. Afterwards exactly one of
		// nullLayout and evaluateContentLayout is visible.
		boolean empty = activity.evaluations == null || activity.evaluations.size() == 0;
		activity.nullLayout.setVisibility(empty ? View.VISIBLE : View.GONE);
		activity.evaluateContentLayout.setVisibility(empty ? View.GONE : View.VISIBLE);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		StringUtils.showToast(activity, "评论加载失败");
	}
}
