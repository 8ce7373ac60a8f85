/*
 * Serves two screens with one class. On the edit screen, tapping a grid cell toggles that time
 * slot in courseInfo's timeArray and redraws the grid. On the new-course screen, clicking the
 * course-time row opens the lesson-period picker. onItemClick needs the edit-screen constructor
 * and onClick needs the new-course one. timeValue and toggle are static and also used by
 * CourseTimeAdapter to draw selection.
 */
package com.pribeza.appointcoursesystem.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import org.json.JSONArray;

/**
 * 课程编辑页：编辑课程的时段表里点一格，选上或取消这个时段（课程信息的 timeArray）；
 * 新建课程的“课程时间”一栏，弹出课时选择
 */
class CourseTimeClickListener implements AdapterView.OnItemClickListener, View.OnClickListener {

	private EditCourseActivity editActivity;
	private NewCourseActivity newActivity;

	CourseTimeClickListener(EditCourseActivity activity) {
		this.editActivity = activity;
	}

	CourseTimeClickListener(NewCourseActivity activity) {
		this.newActivity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// toggle returns a new array, or the same one for non-slot cells, and it is stored back
		// before the adapter is told to redraw.
		editActivity.courseInfo.setTimeArray(toggle(editActivity.courseInfo.getTimeArray(), position));
		((BaseAdapter) parent.getAdapter()).notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		newActivity.showSubjectPicker();
	}

	/**
	 * 时段表第 position 格的时段值（同时段表的适配器）：0–6 格为 1–7，8–14 格为 8–14，16–22 格为 15–21；
	 * 第 7、15、23 格和其余的格不是时段，为 0
	 */
	static int timeValue(int position) {
		// Worked values: position 3 gives 4, position 10 gives 10, position 18 gives 17, and
		// positions 7, 15 and 23 give 0.
		if (position < 7) {
			return position + 1;
		}
		if (position > 7 && position < 15) {
			return position;
		}
		if (position > 15 && position < 23) {
			return position - 1;
		}
		return 0;
	}

	/**
	 * 选上或取消第 position 格的时段：返回去掉或加上这个时段值的新数组；不是时段的格原样返回
	 */
	static JSONArray toggle(JSONArray times, int position) {
		int value = timeValue(position);
		if (value == 0) {
			return times;
		}
		// Rebuilding keeps the other entries in order and drops every copy of value, so duplicates
		// collapse. For example, [2,9,2] at position 1 (value 2) gives [9], and [9] at position 1
		// gives [9,2].
		JSONArray result = new JSONArray();
		boolean selected = false;
		// A null times is treated as empty, so the first tap yields a one-element array.
		for (int i = 0; times != null && i < times.length(); i++) {
			if (times.optInt(i) == value) {
				selected = true;
			} else {
				result.put(times.opt(i));
			}
		}
		if (!selected) {
			result.put(value);
		}
		return result;
	}
}
