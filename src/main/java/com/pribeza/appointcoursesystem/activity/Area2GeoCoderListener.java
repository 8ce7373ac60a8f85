/*
 * Finishes a geocoding search on the location search page: a found point ends the page with result
 * code 14, and a failed lookup shows a toast and keeps the page open.
 */
package com.pribeza.appointcoursesystem.activity;

import android.view.View;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.pribeza.appointcoursesystem.utils.StringUtils;

/**
 * 搜索位置页：查到了地址的坐标就把位置返回上一页（结果码 14，旧的新建、编辑课程页读它的 areaObj），
 * 没查到就提示
 */
class Area2GeoCoderListener implements OnGetGeoCoderResultListener {

	private final Area2Activity activity;

	Area2GeoCoderListener(Area2Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
		// Hidden before the check, so the spinner stops on success and on failure alike.
		activity.progressBar.setVisibility(View.GONE);
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			StringUtils.showToast(activity, "没有找到这个位置");
			return;
		}
		LatLng latLng = result.getLocation();
		// Only the coordinates, the class and the code are passed here; the address and city were
		// stored on the activity before the search began.
		activity.setResultAndFinish(latLng.latitude, latLng.longitude, Area2Activity.class, 14);
	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
	}
}
