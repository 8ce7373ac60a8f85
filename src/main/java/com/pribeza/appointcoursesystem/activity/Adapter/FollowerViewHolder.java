/*
 * Caches the views of one MyFollowerAdapter row, so a recycled row can be refilled without looking
 * its views up again: avatar, name, follow-state icon, four star icons and two containers.
 */
package com.pribeza.appointcoursesystem.activity.Adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribeza.appointcoursesystem.overwrite.CircleImageView;

/**
 * MyFollowerAdapter 的行控件：头像、名字、关注状态、四个等级图标
 */
class FollowerViewHolder {
    CircleImageView icon;
    TextView name;
    ImageView followState, star1, star2, star3, star4;
    LinearLayout followLayout, starLayout;

    /**
     * Each argument goes to the field of the same role without checks, so the caller must pass the
     * stars in order star1 to star4 and the two layouts last.
     */
    FollowerViewHolder(MyFollowerAdapter adapter, CircleImageView icon, TextView name, ImageView followState,
            ImageView star1, ImageView star2, ImageView star3, ImageView star4,
            LinearLayout followLayout, LinearLayout starLayout) {
        this.icon = icon;
        this.name = name;
        this.followState = followState;
        this.star1 = star1;
        this.star2 = star2;
        this.star3 = star3;
        this.star4 = star4;
        this.followLayout = followLayout;
        this.starLayout = starLayout;
    }
}
