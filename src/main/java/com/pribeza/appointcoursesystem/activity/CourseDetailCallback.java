/*
 * Handles the course-detail response: it parses the body into DetailsCourseBean, stores it on
 * DetailsCourseActivity and binds it to the page. A parse error or a null result shows the same
 * failure toast as a failed request, and the page's data stays unchanged.
 */
package com.pribeza.appointcoursesystem.activity;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.TextHttpResponseHandler;
import com.pribeza.appointcoursesystem.entity.DetailsCourseBean;
import com.pribeza.appointcoursesystem.utils.ErrorLogger;
import com.pribeza.appointcoursesystem.utils.StringUtils;

import org.apache.http.Header;

/**
 * 课程详情的结果：读成 DetailsCourseBean 显示在页面上
 */
class CourseDetailCallback extends TextHttpResponseHandler {

	private final DetailsCourseActivity activity;

	CourseDetailCallback(DetailsCourseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString) {
		DetailsCourseBean course = null;
		// A parse exception is logged and leaves course null, so bad JSON falls into the same
		// toast as an empty result.
		try {
			course = JSON.parseObject(responseString, DetailsCourseBean.class);
		} catch (Exception e) {
			ErrorLogger.log(e.toString());
		}
		if (course == null) {
			StringUtils.showToast(activity, "课程详情加载失败");
			return;
		}
		// The bean is stored and dataLoaded set before binding, so bindCourseData and any later
		// check of dataLoaded see the complete course.
		activity.course = course;
		activity.dataLoaded = true;
		activity.bindCourseData();
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		StringUtils.showToast(activity, "课程详情加载失败");
	}
}
