/*
 * Copies the teaching method text into the course info when its field loses focus, on either
 * course screen.
 */
package com.pribeza.appointcoursesystem.activity;

import android.view.View;
import android.widget.EditText;

/**
 * 课程编辑页（编辑、新建）：离开输入框时把填的授课方式记到课程信息里
 */
class TeachingMethodFocusListener implements View.OnFocusChangeListener {

	/**
	 * Only one of these is set, by whichever constructor ran; the null one decides the branch
	 * below.
	 */
	private EditCourseActivity editActivity;
	private NewCourseActivity newActivity;

	TeachingMethodFocusListener(EditCourseActivity activity) {
		this.editActivity = activity;
	}

	TeachingMethodFocusListener(NewCourseActivity activity) {
		this.newActivity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Text is written only on losing focus, not while typing.
		if (!hasFocus) {
			String text = ((EditText) v).getText().toString();
			if (editActivity != null) {
				editActivity.courseInfo.setTeaching_method(text);
			} else {
				newActivity.courseInfo.setTeaching_method(text);
			}
		}
	}
}
