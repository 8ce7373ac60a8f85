/*
 * Stores the picked range on the filter screen. The option string at location is parsed as an
 * integer into filtrate, hasSavedFilter is set, and scopeButton shows the stored value, so option
 * "5" shows "5".
 */
package com.pribeza.appointcoursesystem.activity;

import com.pribeza.appointcoursesystem.interfaceSelect.IScrollingFinish;

/**
 * 筛选课程页：选中的范围记进筛选条件，显示在范围按钮上
 */
class RangeSelectListener implements IScrollingFinish {

	private final FiltrateCourseActivity activity;

	RangeSelectListener(FiltrateCourseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void finished(int location) {
		activity.hasSavedFilter = true;
		activity.filtrate.setRange(Integer.parseInt(activity.rangeOptions[location]));
		activity.scopeButton.setText(activity.filtrate.getRange() + "");
	}
}
