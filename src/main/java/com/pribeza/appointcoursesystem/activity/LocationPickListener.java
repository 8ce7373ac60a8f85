/*
 * Stores a picked city in the filter screen's filtrate as both location name and address name,
 * sets hasSavedFilter, and redraws the labels with refreshLabels.
 */
package com.pribeza.appointcoursesystem.activity;

import com.pribeza.appointcoursesystem.location.LocationPicker;

/**
 * 筛选课程页：选中的城市记作筛选的位置，显示在位置按钮上
 */
class LocationPickListener implements LocationPicker.OnLocationPickListener {

	private final FiltrateCourseActivity activity;

	LocationPickListener(FiltrateCourseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLocationPick(String city) {
		activity.hasSavedFilter = true;
		activity.filtrate.setLocationName(city);
		activity.filtrate.setAddressName(city);
		activity.refreshLabels();
	}
}
