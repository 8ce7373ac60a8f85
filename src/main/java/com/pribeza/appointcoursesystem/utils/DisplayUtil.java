/*
 * Reads width, height and density from the context's resource DisplayMetrics; density is pixels
 * per dp, so 2.0 means 1 dp is 2 pixels.
 */
package com.pribeza.appointcoursesystem.utils;

import android.content.Context;

/**
 * 屏幕尺寸工具
 */
public class DisplayUtil {

    /** 屏幕宽度（像素） */
    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** 屏幕高度（像素） */
    public static int getHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** 屏幕密度 */
    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }
}
