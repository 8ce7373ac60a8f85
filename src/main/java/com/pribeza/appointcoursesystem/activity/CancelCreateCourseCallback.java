/*
 * Response handler for telling the server that a new course was dropped. Because the page is
 * already closed, it shows nothing; a failure only writes the status code to the error log.
 */
package com.pribeza.appointcoursesystem.activity;

import com.loopj.android.http.TextHttpResponseHandler;
import com.pribeza.appointcoursesystem.utils.ErrorLogger;

import org.apache.http.Header;

/**
 * 新建课程离开时告诉服务器不建了的结果（页面已关掉）：失败时记下
 */
class CancelCreateCourseCallback extends TextHttpResponseHandler {

	CancelCreateCourseCallback(NewCourseActivity activity) {
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString) {
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		ErrorLogger.log("cancel_create_course: " + statusCode);
	}
}
