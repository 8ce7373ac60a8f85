/*
 * Handles a tap on a cached area: it stores the name as the chosen address, fills in the city when
 * none is known, shows the progress bar and starts geocoding.
 */
package com.pribeza.appointcoursesystem.activity;

import android.view.View;
import android.widget.AdapterView;

import com.pribeza.appointcoursesystem.utils.StringUtils;

/**
 * 搜索位置页：点一个缓存的区域，查它的坐标（结果到 Area2GeoCoderListener）
 */
class Area2AreaItemClickListener implements AdapterView.OnItemClickListener {

	private final Area2Activity activity;

	Area2AreaItemClickListener(Area2Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.address = activity.areaNames.get(position);
		// 还不知道城市时拿区域名当城市
		if (StringUtils.isEmpty(activity.city)) {
			activity.city = activity.address;
		}
		// Area2GeoCoderListener hides the progress bar again when the lookup returns, found or
		// not.
		activity.progressBar.setVisibility(View.VISIBLE);
		activity.geocodeAddress(activity.city, activity.address);
	}
}
