/*
 * When the course-introduction field loses focus, copies its text into courseInfo of whichever
 * screen built the listener. Each instance holds only one activity, and the edit one is checked
 * first.
 */
package com.pribeza.appointcoursesystem.activity;

import android.view.View;
import android.widget.EditText;

/**
 * 课程编辑页（编辑、新建）：离开输入框时把填的课程介绍记到课程信息里
 */
class IntroFocusListener implements View.OnFocusChangeListener {

	private EditCourseActivity editActivity;
	private NewCourseActivity newActivity;

	IntroFocusListener(EditCourseActivity activity) {
		this.editActivity = activity;
	}

	IntroFocusListener(NewCourseActivity activity) {
		this.newActivity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Gaining focus does nothing, so text still being typed is not yet in courseInfo.
		if (!hasFocus) {
			String text = ((EditText) v).getText().toString();
			if (editActivity != null) {
				editActivity.courseInfo.setIntroduce(text);
			} else {
				newActivity.courseInfo.setIntroduce(text);
			}
		}
	}
}
