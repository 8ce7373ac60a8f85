/*
 * Answers the edit screen's lock/open confirmation. A true button value calls switchCourseStatus
 * on the activity, and false leaves the course status untouched.
 */
package com.pribeza.appointcoursesystem.activity;

import com.pribeza.appointcoursesystem.alertDialog.AskDialog;

/**
 * 编辑课程锁定/开放的确认框：点确认时切换课程的状态
 */
class LockDialogListener implements AskDialog.onClickListener {

	private final EditCourseActivity activity;

	LockDialogListener(EditCourseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void oncClick(boolean btn) {
		if (btn) {
			activity.switchCourseStatus();
		}
	}
}
