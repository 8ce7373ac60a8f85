package com.pribeza.appointcoursesystem.interfaceSelect;

/**
 * The state is passed as a bare int code.
 */
public interface IOnKeyboardStateChangedListener {
    void onKeyboardStateChanged(int state);
}
