/*
 * Handles the save and back controls of the subject page; saving collects the ids of the selected
 * subjects and sends them to collectSubject.
 */
package com.pribeza.appointcoursesystem.activity;

import android.view.View;

import com.pribeza.appointcoursesystem.R;

import java.util.ArrayList;
import java.util.Map;

/**
 * 学科页的返回和保存：保存时收藏选中的学科；返回时先关掉弹出的学科，没有弹出时带 303 离开
 */
class BackClickListener2 implements View.OnClickListener {

	private final SubjectActivity activity;

	BackClickListener2(SubjectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.teachApp_lay) {
			// 保存
			activity.selectedIds = new ArrayList<String>();
			for (Map<String, Object> selected : activity.selectedList) {
				// Each id is turned into text by string concatenation, so a map entry with no id
				// becomes the string null.
				activity.selectedIds.add(selected.get("id") + "");
			}
			// The page closes only when CollectCallback reports success.
			activity.collectSubject(activity.selectedIds, 1);
		} else if (activity.canExit) {
			// Result 303 tells the caller the page was left without saving.
			activity.setResult(303);
			activity.finish();
		} else {
			activity.hideSubjectPopup();
		}
	}
}
