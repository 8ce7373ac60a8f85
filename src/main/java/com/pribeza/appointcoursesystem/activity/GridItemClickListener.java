/*
 * Handles taps in SubjectActivity's two grids, with level saying which grid this instance serves.
 * A first-level tap opens a popup of child subjects. A second-level tap either toggles the subject
 * in selectedList (selectMode 5) or returns the subject to the caller and finishes.
 */
package com.pribeza.appointcoursesystem.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 学科页的格子：第 1 层点学科弹出它下面的学科；第 2 层点学科时，选择模式（5）下勾选或取消，
 * 其他模式下带回这个学科（"subject_id"、"subject_name"；筛选页（模式 9）要结果 30，其他页以模式为结果码）
 */
class GridItemClickListener implements AdapterView.OnItemClickListener {

	private final SubjectActivity activity;
	private final int level;

	GridItemClickListener(SubjectActivity activity, int level) {
		this.activity = activity;
		this.level = level;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (level == 1) {
			// 弹出时返回只关掉弹出的学科
			activity.canExit = false;
			activity.showSubjectPopup(activity.subjectLayout, position);
			return;
		}
		Map<String, Object> subject = activity.gridSubjects.get(position);
		// Padding cells carry id 0. Integer.valueOf(0).equals matches only an Integer 0 and does
		// not throw when id is null.
		if (Integer.valueOf(0).equals(subject.get("id"))) {
			// 补位的空格
			return;
		}
		if (activity.selectMode == 5) {
			// Every real cell must carry a Boolean under ischeck, since the cast and the negation
			// need it.
			boolean check = !(Boolean) subject.get("ischeck");
			subject.put("ischeck", check);
			if (check) {
				Map<String, Object> selected = new HashMap<String, Object>();
				selected.put("id", subject.get("id"));
				selected.put("name", subject.get("name"));
				activity.selectedList.add(selected);
			} else {
				// The whole list is scanned, so every entry with this id is dropped, including
				// duplicates.
				Iterator<Map<String, Object>> iterator = activity.selectedList.iterator();
				while (iterator.hasNext()) {
					if (subject.get("id").equals(iterator.next().get("id"))) {
						iterator.remove();
					}
				}
			}
			activity.gridAdapter.notifyDataSetChanged();
		} else {
			Intent intent = new Intent();
			// Appending "" turns id and name into strings whatever their stored type. For example,
			// id 12 becomes "12".
			intent.putExtra("subject_id", subject.get("id") + "");
			intent.putExtra("subject_name", subject.get("name") + "");
			// Example: selectMode 9 sets result code 30, and selectMode 13 sets 13.
			activity.setResult(activity.selectMode == 9 ? 30 : activity.selectMode, intent);
			activity.finish();
		}
	}
}
