/*
 * Opens the teacher's profile from the course details screen.
 */
package com.pribeza.appointcoursesystem.activity;

import android.content.Intent;
import android.view.View;

import com.pribeza.appointcoursesystem.utils.StringUtils;

/**
 * 课程详情页点老师头像：打开老师主页
 */
class TeacherClickListener implements View.OnClickListener {

	private final DetailsCourseActivity activity;

	TeacherClickListener(DetailsCourseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Does nothing until the course has loaded.
		if (activity.course != null) {
			Intent intent = new Intent(activity, TeacherInfoActivity.class);
			// teacher_id is a string; String2Int is given 0 as the default when it cannot be
			// parsed.
			intent.putExtra(TeacherInfoActivity.Param_Int_teacher_id, StringUtils.String2Int(activity.course.teacher_id, 0));
			activity.startActivity(intent);
		}
	}
}
