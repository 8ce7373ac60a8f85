/*
 * Opens the course style picker on the new course screen when the student count row is tapped.
 */
package com.pribeza.appointcoursesystem.activity;

import android.view.View;

/**
 * 新建课程的招生人数一栏：弹出课程类型（style）的选择
 */
class StuNumClickListener implements View.OnClickListener {

	private final NewCourseActivity activity;

	StuNumClickListener(NewCourseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showStylePicker();
	}
}
