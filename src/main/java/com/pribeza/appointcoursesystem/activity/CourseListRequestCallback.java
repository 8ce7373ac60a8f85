/*
 * Handles one page of nearby courses returned as a JSON array. The page is appended to the
 * activity's courseList. The first page shown switches to the list fragment, and later pages are
 * pushed to the fragment on screen. A parse failure shows a toast and changes nothing.
 */
package com.pribeza.appointcoursesystem.activity;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.TextHttpResponseHandler;
import com.pribeza.appointcoursesystem.entity.CourseBean;
import com.pribeza.appointcoursesystem.utils.ErrorLogger;
import com.pribeza.appointcoursesystem.utils.StringUtils;

import org.apache.http.Header;

import java.util.List;

/**
 * 附近课程一页的结果（课程对象的数组）：接到已有的课程后面，第一页放上列表，之后的交给显示着的列表或地图
 */
class CourseListRequestCallback extends TextHttpResponseHandler {

	private final CourseListActivity activity;

	CourseListRequestCallback(CourseListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString) {
		List<CourseBean> page;
		try {
			// On a parse error it shows a toast and returns before the list or the fragments are
			// touched.
			page = JSON.parseArray(responseString, CourseBean.class);
		} catch (Exception ex) {
			ErrorLogger.log(ex.toString());
			StringUtils.showToast(activity, "课程加载失败");
			return;
		}
		// A null page adds nothing, but the fragments below are still updated.
		if (page != null) {
			activity.courseList.addAll(page);
		}
		// firstLoad is set only once here, so only the first successful page switches fragments;
		// later pages, including those after a geocoded reload, go to whichever fragment is
		// showing.
		if (activity.firstLoad) {
			activity.firstLoad = false;
			activity.switchFragment(1);
		} else {
			activity.pushArgsToFragment();
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		StringUtils.showToast(activity, "课程加载失败");
	}
}
