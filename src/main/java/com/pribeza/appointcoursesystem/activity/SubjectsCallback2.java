/*
 * Parses the subject list response into the screen's subjectJson and loads it. Parse errors are
 * only logged, and HTTP failures show a toast.
 */
package com.pribeza.appointcoursesystem.activity;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.TextHttpResponseHandler;
import com.pribeza.appointcoursesystem.utils.ErrorLogger;
import com.pribeza.appointcoursesystem.utils.StringUtils;

import org.apache.http.Header;

/**
 * 学科页请求学科列表的结果：回复是学科的 JSON 数组，显示出来并写进缓存；失败时提示
 */
class SubjectsCallback2 extends TextHttpResponseHandler {

	private final SubjectActivity activity;

	SubjectsCallback2(SubjectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString) {
		try {
			// Assigned before loading so the screen keeps the parsed array. If parsing throws, the
			// previous array stays and nothing new is loaded.
			activity.subjectJson = JSON.parseArray(responseString);
			activity.loadSubjects(activity.subjectJson, null);
		} catch (Exception e) {
			ErrorLogger.log(e.toString());
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		StringUtils.showToast(activity, "学科加载失败");
	}
}
