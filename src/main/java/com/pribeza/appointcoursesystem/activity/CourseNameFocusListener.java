/*
 * Copies the course-name field into the edit screen's shared courseInfo when the field loses
 * focus, so a typed name reaches courseInfo only after focus moves elsewhere.
 */
package com.pribeza.appointcoursesystem.activity;

import android.view.View;
import android.widget.EditText;

/**
 * 编辑课程：离开输入框时把填的课程名记到课程信息里
 */
class CourseNameFocusListener implements View.OnFocusChangeListener {

	private final EditCourseActivity activity;

	CourseNameFocusListener(EditCourseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus) {
			activity.courseInfo.setCourse_name(((EditText) v).getText().toString());
		}
	}
}
