/*
 * Feeds the edit screen's grid of time slots. Each cell shows one label from times and is drawn as
 * selected when the slot value for its position appears in courseInfo's timeArray. The
 * position-to-value mapping comes from CourseTimeClickListener.timeValue, so the grid and the
 * click handler agree on which cell means which slot. After a tap the listener rewrites timeArray
 * and calls notifyDataSetChanged, and getView then reads the new array.
 */
package com.pribeza.appointcoursesystem.activity;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pribeza.appointcoursesystem.R;

import org.json.JSONArray;

import java.util.List;

/**
 * 编辑课程的时段表：每格一个时段名，课程信息的 timeArray 里有的时段显示为选中（蓝点白字）
 */
class CourseTimeAdapter extends BaseAdapter {

	private final EditCourseActivity activity;
	private final LayoutInflater inflater;
	private final List<String> times;

	CourseTimeAdapter(EditCourseActivity activity, Context context, List<String> times) {
		this.activity = activity;
		this.inflater = LayoutInflater.from(context);
		this.times = times;
	}

	@Override
	public int getCount() {
		return times.size();
	}

	@Override
	public Object getItem(int position) {
		return times.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.adapter_detail_courses_time_layout, null);
		}
		TextView text = (TextView) convertView.findViewById(R.id.text);
		text.setText(times.get(position));
		boolean selected = isSelected(position);
		// Selection, background and text colour are set on every call, so a recycled cell that
		// last showed a selected slot is fully reset. Resource 0 clears the background.
		text.setSelected(selected);
		text.setBackgroundResource(selected ? R.drawable.dot_cal_blue_60x60 : 0);
		text.setTextColor(selected ? Color.WHITE : Color.BLACK);
		return convertView;
	}

	private boolean isSelected(int position) {
		// Cells that map to value 0 (positions 7, 15, and 23 or more) never count as selected,
		// because the loop condition fails before the first pass. A null timeArray likewise
		// selects nothing.
		int value = CourseTimeClickListener.timeValue(position);
		JSONArray timeArray = activity.courseInfo.getTimeArray();
		for (int i = 0; value != 0 && timeArray != null && i < timeArray.length(); i++) {
			// Entries that can't be read as numbers read as 0, which never equals a real slot
			// value. For example, position 9 gives value 9 and is selected only if timeArray holds
			// 9.
			if (timeArray.optInt(i) == value) {
				return true;
			}
		}
		return false;
	}
}
