/*
 * Shows a list of lesson-time strings, one per row, reusing row views and fetching the text view
 * through the shared ViewHolder cache.
 */
package com.pribeza.appointcoursesystem.activity.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.activity.base.MyBaseAdapter;

import java.util.List;

/**
 * 上课时段说明列表：每行一条时段文字（course_time_list）
 */
public class LessonTimeListAdapter extends MyBaseAdapter<String> {

    public LessonTimeListAdapter(Context context, List<String> timeList) {
        super(context);
        add(timeList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflate only when no recycled row is passed in; attachToRoot is false because the list
        // adds the row to its parent itself.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.adapter_detail_courses_time_text_layout, parent, false);
        }
        // ViewHolder.get keeps the lookup in the row's tag, so recycled rows skip findViewById.
        TextView text = ViewHolder.get(convertView, R.id.text);
        text.setText(getItem(position));
        return convertView;
    }
}
