/*
 * Recentres the nearby-course page on a geocoded address and reloads its courses from the first
 * page.
 */
package com.pribeza.appointcoursesystem.activity;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.pribeza.appointcoursesystem.entity.CourseBean;

import java.util.ArrayList;

/**
 * 附近课程页：查到地址的坐标后，以它为中心从第一页重新加载课程
 */
class CourseListGeoCoderListener implements OnGetGeoCoderResultListener {

	private final CourseListActivity activity;

	CourseListGeoCoderListener(CourseListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
		// A failed lookup is ignored, so the old centre and course list stay.
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			return;
		}
		LatLng latLng = result.getLocation();
		activity.latitude = latLng.latitude;
		activity.longitude = latLng.longitude;
		// The page index is reset and a new list created, so the new centre's courses replace the
		// old ones instead of being appended by CourseListRequestCallback.
		activity.pageIndex = 1;
		activity.courseList = new ArrayList<CourseBean>();
		activity.loadCourses(0);
	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
	}
}
