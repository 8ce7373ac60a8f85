/*
 * Dispatches clicks on the new-course screen by view id. Both back views call saveDraft, the
 * finish button calls submitCourse, and the subject and area views open a picker for a result.
 * Unlisted ids are ignored.
 */
package com.pribeza.appointcoursesystem.activity;

import android.content.Intent;
import android.view.View;

import com.pribeza.appointcoursesystem.R;

/**
 * 新建课程页的按钮：返回（同返回键，存草稿后离开）；发布；选学科、选授课区域（打开选择页，结果在请求码 3 里读）
 */
class NewCourseClickListener implements View.OnClickListener {

	private final NewCourseActivity activity;

	NewCourseClickListener(NewCourseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.teachApp_frontLay:
			case R.id.teachApp_backBtn:
				activity.saveDraft();
				break;
			case R.id.finishBtn:
				activity.submitCourse();
				break;
			case R.id.selSbj:
			case R.id.newcourse_sbject_btn:
				// 选学科页以结果码 13 交回 subject_id、subject_name
				open(SubjectActivity.class, 13);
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
		// The wanted result code travels in the intent flags, not in an extra. Both pickers share
		// request code 3, so only the result code (13 subject, 14 area) tells their replies apart.
		intent.setFlags(resultCode);
		activity.startActivityForResult(intent, 3);
	}
}
