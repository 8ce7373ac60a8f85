/*
 * Hides the soft keyboard through InputMethodManager, using the window token of a given view.
 */
package com.pribeza.appointcoursesystem.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘工具
 */
public class KeyBoardManager {

    /** 收起 view 弹出的软键盘 */
    public static void closeInput(Activity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Any view in the same window supplies a usable token, which is why closeKeyBoard can pass
        // the decor view.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** 收起页面上的软键盘 */
    public static void closeKeyBoard(Activity activity) {
        closeInput(activity, activity.getWindow().getDecorView());
    }
}
