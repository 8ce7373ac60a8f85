/*
 * Plain field bag for one SpecialAdapter row; it declares no constructor, so every view starts
 * null.
 */
package com.pribeza.appointcoursesystem.activity.Adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * SpecialAdapter 的行控件
 */
class SpecialViewHolder {
    ImageView icon;
    TextView title, teacher, fee, feeUnit, openCount, attentionCount, type;
}
