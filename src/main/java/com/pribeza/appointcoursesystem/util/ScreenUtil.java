/*
 * Gives the screen width in pixels under another name by forwarding to DisplayUtil.getWidth.
 */
package com.pribeza.appointcoursesystem.util;

import android.content.Context;

import com.pribeza.appointcoursesystem.utils.DisplayUtil;

/**
 * 屏幕尺寸（同 DisplayUtil）
 */
public class ScreenUtil extends DisplayUtil {

    public static int getScreenWidth(Context context) {
        return getWidth(context);
    }
}
