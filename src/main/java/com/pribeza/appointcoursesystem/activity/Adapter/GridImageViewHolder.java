/*
 * Holds the views of one image cell in the course-publishing picture grid: the cell frame, the
 * picture, a delete icon and a background image.
 */
package com.pribeza.appointcoursesystem.activity.Adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * 发课图片格子的控件
 */
class GridImageViewHolder {
    LinearLayout frame;
    ImageView image, delete, background;

    GridImageViewHolder(NewCourseAdapter.ImageNewAdapter adapter, LinearLayout frame,
            ImageView image, ImageView delete, ImageView background) {
        this.frame = frame;
        this.image = image;
        this.delete = delete;
        this.background = background;
    }
}
