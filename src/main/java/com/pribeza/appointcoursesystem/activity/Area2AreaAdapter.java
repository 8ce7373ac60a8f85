/*
 * Lists the cached area names on the location search page, one text row each. It reads
 * Area2Activity.areaNames on every call, so changing that list and notifying the adapter updates
 * the rows.
 */
package com.pribeza.appointcoursesystem.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pribeza.appointcoursesystem.R;

/**
 * 搜索位置页的区域列表：一行一个缓存的区域名（areaNames）
 */
class Area2AreaAdapter extends BaseAdapter {

	private final Area2Activity activity;

	Area2AreaAdapter(Area2Activity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.areaNames.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.areaNames.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Names carry no ids of their own, so the position is the id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.adapter_area_record_layout, parent, false);
		}
		// The text view is looked up on every call; this adapter uses no holder cache.
		TextView textView = (TextView) convertView.findViewById(R.id.area_record_text);
		textView.setText(activity.areaNames.get(position));
		return convertView;
	}
}
