/*
 * Records page start and end for the three base screen types by writing a debug log line such as
 * "onPageStart: <page name>". Each overload only reads getPageName and passes it to log. Nothing
 * is stored between calls, so start and end events are neither paired nor checked.
 */
package com.pribeza.appointcoursesystem.utils;

import android.util.Log;

import com.pribeza.appointcoursesystem.activity.base.BaseActivity;
import com.pribeza.appointcoursesystem.activity.base.BaseFragment;
import com.pribeza.appointcoursesystem.activity.base.BaseFragmentActivity;

/**
 * 页面统计：友盟统计服务不可用，只按页面名记日志
 */
public class UMengStatisticHelper {

    private static final String TAG = "UMengStatistic";

    public static void notifyPageStart(BaseActivity activity) {
        log("onPageStart", activity.getPageName());
    }

    public static void notifyPageStart(BaseFragment fragment) {
        log("onPageStart", fragment.getPageName());
    }

    public static void notifyPageStart(BaseFragmentActivity activity) {
        log("onPageStart", activity.getPageName());
    }

    public static void notifyPageEnd(BaseActivity activity) {
        log("onPageEnd", activity.getPageName());
    }

    public static void notifyPageEnd(BaseFragment fragment) {
        log("onPageEnd", fragment.getPageName());
    }

    public static void notifyPageEnd(BaseFragmentActivity activity) {
        log("onPageEnd", activity.getPageName());
    }

    /**
     * All six entry points end here, under one tag so the output can be filtered.
     */
    private static void log(String event, String pageName) {
        Log.d(TAG, event + ": " + pageName);
    }
}
