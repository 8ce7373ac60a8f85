/*
 * Opens the lesson-period picker on the edit screen when the course-time row is clicked, by
 * delegating to EditCourseActivity.showSubjectPicker.
 */
package com.pribeza.appointcoursesystem.activity;

import android.view.View;

/**
 * 编辑课程的“课程时间”一栏：弹出课时选择
 */
class CourseTimeLayoutListener implements View.OnClickListener {

	private final EditCourseActivity activity;

	CourseTimeLayoutListener(EditCourseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showSubjectPicker();
	}
}
