/*
 * Adds keyboard, cursor and image deletion hooks on top of BaseActivity for older screens.
 */
package com.pribeza.appointcoursesystem.activity.base;

import android.widget.EditText;

/**
 * 旧页面（课程编辑、收藏的课程）的基类
 */
public abstract class AbsListViewBaseActivity extends BaseActivity {

    /**
     * 收起 editText 弹出的软键盘
     */
    public void hideKeyboard(EditText editText) {
        hideSoftInput(editText);
    }

    /**
     * 光标移到文字末尾
     */
    public void moveCursorToEnd(EditText editText) {
        // Placing the selection at the text length puts the cursor after the last character, so
        // "abc" gives position 3.
        editText.setSelection(editText.getText().length());
    }

    /**
     * 删除当前的图片：默认不做事，有图片可删的页面覆盖
     */
    public void deleteCurrentImage() {
    }
}
