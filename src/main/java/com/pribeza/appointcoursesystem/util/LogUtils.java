package com.pribeza.appointcoursesystem.util;

import com.pribeza.appointcoursesystem.utils.ErrorLogger;

/**
 * 记下捕获到的异常（同 ErrorLogger.log）
 */
public class LogUtils extends ErrorLogger {
}
