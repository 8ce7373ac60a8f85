/*
 * Caches the views of one MyTeachersAdapter row, so a recycled row can be refilled without new
 * lookups: avatar, name, state icon, four star icons and two containers.
 */
package com.pribeza.appointcoursesystem.activity.Adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribeza.appointcoursesystem.overwrite.CircleImageView;

/**
 * MyTeachersAdapter 的行控件：头像、名字、关注状态、四个等级图标
 */
class TeacherViewHolder {
    CircleImageView icon;
    TextView name;
    ImageView state, star1, star2, star3, star4;
    LinearLayout stateCancel, starLayout;

    /**
     * Each argument is stored in the field of the same role without checks, so callers must keep
     * this order, with stars star1 to star4 and the two layouts last.
     */
    TeacherViewHolder(MyTeachersAdapter adapter, CircleImageView icon, TextView name, ImageView state,
            ImageView star1, ImageView star2, ImageView star3, ImageView star4,
            LinearLayout stateCancel, LinearLayout starLayout) {
        this.icon = icon;
        this.name = name;
        this.state = state;
        this.star1 = star1;
        this.star2 = star2;
        this.star3 = star3;
        this.star4 = star4;
        this.stateCancel = stateCancel;
        this.starLayout = starLayout;
    }
}
