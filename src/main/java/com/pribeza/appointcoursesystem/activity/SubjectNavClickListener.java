/*
 * Handles the title bar of the followed subjects screen. The add views open the subject picker
 * with the current subjects attached, and every other view finishes the screen. openSubjects is
 * static so the grid's item listener can reuse it.
 */
package com.pribeza.appointcoursesystem.activity;

import android.content.Intent;
import android.view.View;

import com.pribeza.appointcoursesystem.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

/**
 * 关注的学科页标题栏：返回（结果 303）；添加：打开选择学科页（选中已关注的学科，请求码 1，保存后回来重新加载）
 */
class SubjectNavClickListener implements View.OnClickListener {

	private final MySubjectsActivity activity;

	SubjectNavClickListener(MySubjectsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// teach_lay and teach_doBtn both open the picker; every other id, including back, finishes
		// with a result.
		case R.id.teach_lay:
		case R.id.teach_doBtn:
			openSubjects(activity);
			break;
		default:
			activity.finishWithResult();
			break;
		}
	}

	/** 选择学科页的模式 5：带上已关注的学科 */
	static void openSubjects(MySubjectsActivity activity) {
		Intent intent = new Intent(activity, SubjectActivity.class);
		intent.setFlags(5);
		// A null list becomes an empty one so the extra is always present. The cast is needed
		// because putExtra takes a Serializable here.
		intent.putExtra("selected_list", (Serializable) (activity.subjectList == null
				? new ArrayList<Map<String, Object>>() : activity.subjectList));
		activity.startActivityForResult(intent, 1);
	}
}
