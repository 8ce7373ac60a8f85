/*
 * RelativeLayout version of the keyboard listener. Its onSizeChanged hands the heights to
 * KeyboardListenLinearLayout.report, so both layouts follow the same rules for the first layout
 * and for telling shown from hidden.
 */
package com.pribeza.appointcoursesystem.overwrite;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.pribeza.appointcoursesystem.interfaceSelect.IOnKeyboardStateChangedListener;

/**
 * 听软键盘的RelativeLayout：高度变小是软键盘弹出，变大是收起（第一次布局不算），告诉监听者
 */
public class KeyboardListenRelativeLayout extends RelativeLayout {

    /**
     * Null until set, and report does nothing when there is no listener.
     */
    private IOnKeyboardStateChangedListener listener;

    public KeyboardListenRelativeLayout(Context context) {
        super(context);
    }

    public KeyboardListenRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnKeyboardStateChangedListener(IOnKeyboardStateChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        KeyboardListenLinearLayout.report(listener, h, oldh);
    }
}
