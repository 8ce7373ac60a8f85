/*
 * Handles the edit screen's add-image dialog. Any click first dismisses photoDialog. takePhoto and
 * selectPhoto then hand off to photoHelper, and any other button just closes.
 */
package com.pribeza.appointcoursesystem.activity;

import android.view.View;

import com.pribeza.appointcoursesystem.R;

/**
 * 编辑课程添加图片的对话框：拍照或从相册选（结果在 3001、3222 里读），取消；点了都关掉对话框
 */
class PhotoDialogClickListener implements View.OnClickListener {

	private final EditCourseActivity activity;

	PhotoDialogClickListener(EditCourseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.photoDialog.dismiss();
		if (v.getId() == R.id.takePhoto) {
			activity.photoHelper.takePhoto();
		} else if (v.getId() == R.id.selectPhoto) {
			activity.photoHelper.pickPhoto();
		}
	}
}
