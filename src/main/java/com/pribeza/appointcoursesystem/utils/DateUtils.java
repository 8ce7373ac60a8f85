/*
 * Static date helpers that use SimpleDateFormat with the China locale, plus a double-click guard
 * shared by the whole process.
 */
package com.pribeza.appointcoursesystem.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具：格式化、改格式、防连击
 */
public class DateUtils {

    /** 两次点击间隔小于它算连击（毫秒） */
    private static final long FAST_CLICK_INTERVAL = 800;
    private static long sLastClickTime;

    /**
     * 当前时间按 pattern 格式化，如 "yyyy-MM-dd-HH-mm-ss"
     */
    public static String getCurrentDate(String pattern) {
        // A new SimpleDateFormat is made on each call, so no formatter instance is shared between
        // threads.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }

    /**
     * 把日期字符串从 fromPattern 改成 toPattern，解析不了时原样返回
     */
    public static String StringPattern(String date, String fromPattern, String toPattern) {
        try {
            Date parsed = new SimpleDateFormat(fromPattern, Locale.CHINA).parse(date);
            return new SimpleDateFormat(toPattern, Locale.CHINA).format(parsed);
        } catch (Exception e) {
            // Any failure, including a null date or a bad pattern, returns the input unchanged.
            return date;
        }
    }

    /**
     * 距上一次点击不到 FAST_CLICK_INTERVAL 毫秒时返回 true
     */
    public static synchronized boolean isFastDoubleClick() {
        long now = System.currentTimeMillis();
        // The timer is shared by all callers, and blocked clicks do not reset it: after a click at
        // 500 ms, one at 1000 ms returns true, and one at 1400 ms passes and becomes the new
        // reference.
        if (now - sLastClickTime < FAST_CLICK_INTERVAL) {
            return true;
        }
        sLastClickTime = now;
        return false;
    }
}
