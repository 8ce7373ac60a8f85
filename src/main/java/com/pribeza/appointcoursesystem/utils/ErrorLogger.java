/*
 * Forwards to Logs.e, so the message follows the same tag, on/off switch and file policy.
 */
package com.pribeza.appointcoursesystem.utils;

/**
 * 记下捕获到的异常（交给 Logs.e）
 */
public class ErrorLogger {

    public static void log(String msg) {
        Logs.e(msg);
    }
}
