package com.pribeza.appointcoursesystem.util;

import android.text.SpannableStringBuilder;

import com.pribeza.appointcoursesystem.utils.ViewUtils;

/**
 * 文本着色（同 ViewUtils）
 */
public class TextSpanUtils extends ViewUtils {

    /** 文本 [start, end) 一段用 color 着色，同 setSpannableVoice */
    public static SpannableStringBuilder colorText(String text, int color, int start, int end) {
        return setSpannableVoice(text, color, start, end);
    }
}
