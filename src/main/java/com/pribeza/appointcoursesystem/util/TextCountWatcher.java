/*
 * Shows a character count in a TextView: the given count at construction, then a fresh count after
 * every edit.
 */
package com.pribeza.appointcoursesystem.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

/**
 * 输入框的字数：显示在 countView 上（去掉首尾空白后的字数），输入时跟着变
 */
public class TextCountWatcher implements TextWatcher {

    private TextView countView;

    /** count：现有的字数 */
    public TextCountWatcher(TextView countView, int count) {
        this.countView = countView;
        countView.setText(count + " 字");
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Counts the trimmed text, so "  ab " shows "2 字"; only this callback updates the view,
        // and the other two do nothing.
        countView.setText(s.toString().trim().length() + " 字");
    }
}
