/*
 * LinearLayout that treats a change in its height as the soft keyboard opening or closing.
 * onSizeChanged hands the new and old heights to the static report method, which
 * KeyboardListenRelativeLayout also calls.
 */
package com.pribeza.appointcoursesystem.overwrite;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.pribeza.appointcoursesystem.interfaceSelect.IOnKeyboardStateChangedListener;

/**
 * 听软键盘的LinearLayout：高度变小是软键盘弹出，变大是收起（第一次布局不算），告诉监听者
 */
public class KeyboardListenLinearLayout extends LinearLayout {

    private IOnKeyboardStateChangedListener listener;

    public KeyboardListenLinearLayout(Context context) {
        super(context);
    }

    public KeyboardListenLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnKeyboardStateChangedListener(IOnKeyboardStateChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        report(listener, h, oldh);
    }

    /** 高度从 oldh 变到 h 时告诉监听者软键盘弹出还是收起（KeyboardListenRelativeLayout 也用） */
    static void report(IOnKeyboardStateChangedListener listener, int h, int oldh) {
        // oldh is 0 on the first layout, so that pass is skipped, and a change of width only gives
        // equal heights and is skipped as well. For example, 1800 to 1100 reports
        // KEYBOARD_STATE_SHOW, and 1100 to 1800 reports KEYBOARD_STATE_HIDE.
        if (listener != null && oldh != 0 && h != oldh) {
            listener.onKeyboardStateChanged(h < oldh ? IOnKeyboardStateChangedListener.KEYBOARD_STATE_SHOW
                    : IOnKeyboardStateChangedListener.KEYBOARD_STATE_HIDE);
        }
    }
}
