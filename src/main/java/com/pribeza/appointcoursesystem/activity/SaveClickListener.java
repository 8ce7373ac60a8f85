/*
 * Forwards a click to the filter screen, which saves the current filter conditions and returns.
 */
package com.pribeza.appointcoursesystem.activity;

import android.view.View;

/**
 * 筛选课程页：保存筛选条件并离开
 */
class SaveClickListener implements View.OnClickListener {

	private final FiltrateCourseActivity activity;

	SaveClickListener(FiltrateCourseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.saveAndReturn();
	}
}
