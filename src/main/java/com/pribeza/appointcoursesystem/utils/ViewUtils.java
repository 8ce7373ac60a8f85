/*
 * Builds styled text for TextViews by placing one foreground-colour span over a range of a plain
 * string.
 */
package com.pribeza.appointcoursesystem.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * 文本着色工具
 */
public class ViewUtils {

    /**
     * 文本 [start, end) 一段用 color 着色
     */
    public static SpannableStringBuilder setSpannableVoice(String text, int color, int start, int end) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // color is a colour value, not a resource id. EXCLUSIVE_EXCLUSIVE keeps text inserted
        // later at either edge uncoloured, and a range outside the text throws
        // IndexOutOfBoundsException.
        builder.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }
}
