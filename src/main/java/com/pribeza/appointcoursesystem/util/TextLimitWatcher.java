/*
 * The same counter, starting at "0 字" for an empty field.
 */
package com.pribeza.appointcoursesystem.util;

import android.widget.TextView;

/**
 * 输入框的字数（同 TextCountWatcher），从 0 字开始
 */
public class TextLimitWatcher extends TextCountWatcher {

    public TextLimitWatcher(TextView countView) {
        super(countView, 0);
    }
}
