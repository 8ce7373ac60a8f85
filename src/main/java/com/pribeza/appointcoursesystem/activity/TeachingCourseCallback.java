/*
 * Collects the course ids the logged-in user teaches into the details screen's indexes. That list
 * is replaced only when the whole reply parses.
 */
package com.pribeza.appointcoursesystem.activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.loopj.android.http.TextHttpResponseHandler;
import com.pribeza.appointcoursesystem.utils.ErrorLogger;

import java.util.ArrayList;

import org.apache.http.Header;

/**
 * 登录用户的授课信息：记下他教的课程的 id（页面的 indexes），自己的课程不能预约
 */
class TeachingCourseCallback extends TextHttpResponseHandler {

	private final DetailsCourseActivity activity;

	TeachingCourseCallback(DetailsCourseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString) {
		try {
			JSONArray courses = JSON.parseArray(responseString);
			ArrayList<Integer> ids = new ArrayList<Integer>();
			// A null parse result gives an empty list instead of an exception.
			for (int i = 0; courses != null && i < courses.size(); i++) {
				ids.add(courses.getJSONObject(i).getIntValue("course_id"));
			}
			// Assigned only after every item is read, so a malformed item leaves the previous
			// indexes in place.
			activity.indexes = ids;
		} catch (Exception e) {
			ErrorLogger.log(e.toString());
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		// Failure is only logged with the status code, and indexes keeps its old value.
		ErrorLogger.log("teaching_course_1_5: " + statusCode);
	}
}
