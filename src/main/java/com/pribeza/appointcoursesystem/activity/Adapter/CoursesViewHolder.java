/*
 * Plain field bag for one CoursesAdapter row; the constructor assigns no field, so every view
 * stays null until something sets it.
 */
package com.pribeza.appointcoursesystem.activity.Adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * CoursesAdapter 的行控件
 */
class CoursesViewHolder {
    ImageView icon;
    TextView title, teacher, fee, lookNum, attentionNum, type;

    CoursesViewHolder(CoursesAdapter adapter) {
    }
}
