/*
 * Answers the edit screen's delete confirmation. A true button value starts deleteCourse on the
 * activity, and false (cancel) does nothing.
 */
package com.pribeza.appointcoursesystem.activity;

import com.pribeza.appointcoursesystem.alertDialog.AskDialog;

/**
 * 编辑课程删除的确认框：点确认时删除课程
 */
class DeleteConfirmListener implements AskDialog.onClickListener {

	private final EditCourseActivity activity;

	DeleteConfirmListener(EditCourseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void oncClick(boolean btn) {
		if (btn) {
			activity.deleteCourse();
		}
	}
}
