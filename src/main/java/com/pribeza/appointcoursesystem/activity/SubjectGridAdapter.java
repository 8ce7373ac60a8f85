/*
 * Binds the followed subjects grid to the screen's subjectList in mode 5. The list is read once at
 * construction, so replacing the field later does not change this adapter.
 */
package com.pribeza.appointcoursesystem.activity;

import android.content.Context;

import com.pribeza.appointcoursesystem.activity.Adapter.SubjectAdapter;

/**
 * 关注的学科的格子：SubjectAdapter 按各项的 "ischeck" 高亮（flags 5），数据是页面的 subjectList
 */
class SubjectGridAdapter extends SubjectAdapter {

	SubjectGridAdapter(MySubjectsActivity activity, Context context) {
		super(context, activity.subjectList, 5);
	}
}
