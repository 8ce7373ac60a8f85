package com.pribeza.appointcoursesystem.util;

import com.pribeza.appointcoursesystem.utils.StringUtils;

/**
 * 字符串和提示的工具（同 StringUtils）
 */
public class CommonUtils extends StringUtils {
}
