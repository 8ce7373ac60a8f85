/*
 * Field bag for one LearnCourseAdapter row; the constructor assigns no field, leaving every view
 * null until set.
 */
package com.pribeza.appointcoursesystem.activity.Adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * LearnCourseAdapter 的行控件
 */
class LearnCourseViewHolder {
    ImageView icon, state;
    TextView title, teacher, fee, lookNum, attentionNum, type, distance;

    LearnCourseViewHolder(LearnCourseAdapter adapter) {
    }
}
