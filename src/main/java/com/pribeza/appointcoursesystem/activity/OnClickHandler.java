/*
 * Dispatches clicks on the edit-course screen by view id. Back views finish without saving, and
 * save validates and submits. Lock opens a confirmation for the current isAvailable state, and
 * delete asks for confirmation. The subject and area views open picker screens, and unlisted ids
 * are ignored.
 */
package com.pribeza.appointcoursesystem.activity;

import android.content.Intent;
import android.view.View;

import com.pribeza.appointcoursesystem.R;

/**
 * 编辑课程页的按钮：返回；保存；锁定或开放课程；删除课程；选学科、选授课区域（打开选择页，结果在请求码 2 里读）
 */
class OnClickHandler implements View.OnClickListener {

	private final EditCourseActivity activity;

	OnClickHandler(EditCourseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.teach_frontLay:
			case R.id.teach_backBtn:
				activity.finish();
				break;
			case R.id.editcourse_save:
				activity.validateAndSubmit();
				break;
			case R.id.editcourse_lock:
				activity.showLockDialog(activity.isAvailable);
				break;
			case R.id.editcourse_deleteImag:
				activity.confirmDelete();
				break;
			case R.id.selSbj:
			case R.id.editcourse_sbject_btn:
				// 选学科页以结果码 10 交回 subject_lv1_name、subject_id、subject_name
				open(SubjectActivity.class, 10);
				break;
			case R.id.areaSel:
				// 选区域页以结果码 14 交回 areaObj
				open(Area2Activity.class, 14);
				break;
		}
	}

	/** 打开选择页，flags 为本页要的结果码 */
	private void open(Class<?> screen, int resultCode) {
		Intent intent = new Intent(activity, screen);
		// The wanted result code is carried in the flags. Request code 2 is shared by both
		// pickers, so subject (10) and area (14) replies differ only in result code.
		intent.setFlags(resultCode);
		activity.startActivityForResult(intent, 2);
	}
}
