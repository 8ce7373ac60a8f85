/*
 * Copies the target text into the course info when its field loses focus, on either the edit or
 * the new course screen.
 */
package com.pribeza.appointcoursesystem.activity;

import android.view.View;
import android.widget.EditText;

/**
 * 课程编辑页（编辑、新建）：离开输入框时把填的教学目标（完成课程后到达的水平）记到课程信息里
 */
class TargetFocusListener implements View.OnFocusChangeListener {

	/**
	 * Only one of the two screen fields is set, by whichever constructor was used; the other stays
	 * null.
	 */
	private EditCourseActivity editActivity;
	private NewCourseActivity newActivity;

	TargetFocusListener(EditCourseActivity activity) {
		this.editActivity = activity;
	}

	TargetFocusListener(NewCourseActivity activity) {
		this.newActivity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Text is written only when focus leaves, so edits are not saved while the field still has
		// focus.
		if (!hasFocus) {
			String text = ((EditText) v).getText().toString();
			if (editActivity != null) {
				editActivity.courseInfo.setTarget(text);
			} else {
				newActivity.courseInfo.setTarget(text);
			}
		}
	}
}
