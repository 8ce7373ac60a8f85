/*
 * Keeps the one TextView that shows a single date slot in the course-publishing date grid.
 */
package com.pribeza.appointcoursesystem.activity.Adapter;

import android.widget.TextView;

/**
 * 发课日期格子的控件
 */
class CourseTimeViewHolder {
    TextView text;

    CourseTimeViewHolder(NewCourseAdapter.CourseNewAdapter adapter, TextView text) {
        this.text = text;
    }
}
