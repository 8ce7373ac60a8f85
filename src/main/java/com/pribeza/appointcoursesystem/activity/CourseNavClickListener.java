/*
 * Handles the title-bar back button on the favourite-courses screen by finishing
 * MyCoursesActivity, which returns to the screen that opened it.
 */
package com.pribeza.appointcoursesystem.activity;

import android.view.View;

/**
 * 收藏的课程：标题栏的返回，回到上个界面
 */
class CourseNavClickListener implements View.OnClickListener {

	private final MyCoursesActivity activity;

	CourseNavClickListener(MyCoursesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
