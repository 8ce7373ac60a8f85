/*
 * A soft-keyboard visibility callback, plus two negative int constants that name the show and hide
 * states.
 */
package com.pribeza.appointcoursesystem.interfaceSelect;

public interface IOnKeyboardStateChangedListener {
    /** 软键盘弹出 */
    int KEYBOARD_STATE_SHOW = -3;
    /** 软键盘收起 */
    int KEYBOARD_STATE_HIDE = -2;

    void onKeyboardStateChanged(int state);
}
