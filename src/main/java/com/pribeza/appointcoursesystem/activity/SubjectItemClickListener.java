/*
 * Tapping any followed subject opens the subject picker just as the title bar's add button does.
 * Which item was tapped is not used.
 */
package com.pribeza.appointcoursesystem.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * 点关注的学科：打开选择学科页改关注的学科（同标题栏的添加）
 */
class SubjectItemClickListener implements AdapterView.OnItemClickListener {

	private final MySubjectsActivity activity;

	SubjectItemClickListener(MySubjectsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		SubjectNavClickListener.openSubjects(activity);
	}
}
