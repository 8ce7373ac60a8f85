/*
 * Handles the current-position request on the location search page: a fix with a city ends the
 * page with result code 14, and anything else shows a failure toast.
 */
package com.pribeza.appointcoursesystem.activity;

import android.view.View;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.pribeza.appointcoursesystem.utils.StringUtils;

/**
 * 搜索位置页：定位到了就把当前位置返回上一页（结果码 14，同 Area2GeoCoderListener），没定位到就提示
 */
class Area2LocationListener implements BDLocationListener {

	private final Area2Activity activity;

	Area2LocationListener(Area2Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		activity.progressBar.setVisibility(View.GONE);
		// 没有城市的结果是没定位到
		if (location == null || location.getCity() == null) {
			StringUtils.showToast(activity, "定位失败");
			return;
		}
		// The city and address are stored before finishing, so setResultAndFinish can use them
		// along with the coordinates.
		activity.city = location.getCity();
		// 没有详细地址时用城市名
		activity.address = StringUtils.isNotEmpty(location.getAddrStr()) ? location.getAddrStr() : location.getCity();
		// This uses the same result code 14 as a geocoded search, so the caller receives both
		// kinds of result the same way.
		activity.setResultAndFinish(location.getLatitude(), location.getLongitude(), Area2Activity.class, 14);
	}

	@Override
	public void onReceivePoi(BDLocation poiLocation) {
	}
}
