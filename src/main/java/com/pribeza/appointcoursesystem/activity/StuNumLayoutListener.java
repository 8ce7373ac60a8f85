/*
 * Opens the course style picker on the edit course screen when the student count row is tapped.
 */
package com.pribeza.appointcoursesystem.activity;

import android.view.View;

/**
 * 编辑课程的招生人数一栏：弹出课程类型（style）的选择
 */
class StuNumLayoutListener implements View.OnClickListener {

	private final EditCourseActivity activity;

	StuNumLayoutListener(EditCourseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showStylePicker();
	}
}
