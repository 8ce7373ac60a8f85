/*
 * Holds one TextView, given as time and kept in text.
 */
package com.pribeza.appointcoursesystem.activity.Adapter;

import android.widget.TextView;

class PointHolder {
    protected TextView text;

    public PointHolder(TextView time) {
        text = time;
    }
}
