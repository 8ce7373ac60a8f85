/*
 * Copies the course name into the new course info when its field loses focus.
 */
package com.pribeza.appointcoursesystem.activity;

import android.view.View;
import android.widget.EditText;

/**
 * 新建课程：离开输入框时把填的课程名记到课程信息里
 */
class TitleFocusListener implements View.OnFocusChangeListener {

	private final NewCourseActivity activity;

	TitleFocusListener(NewCourseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus) {
			activity.courseInfo.setTitle(((EditText) v).getText().toString());
		}
	}
}
