/*
 * Closes the edit screen's "cannot delete" notice when its button is pressed. It dismisses the
 * deleteDialog stored on the activity rather than the dialog passed in.
 */
package com.pribeza.appointcoursesystem.activity;

import android.content.DialogInterface;

/**
 * 编辑课程“不能删除”的提示：点“知道了”关掉它
 */
class DeleteCancelListener implements DialogInterface.OnClickListener {

	private final EditCourseActivity activity;

	DeleteCancelListener(EditCourseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.deleteDialog.dismiss();
	}
}
