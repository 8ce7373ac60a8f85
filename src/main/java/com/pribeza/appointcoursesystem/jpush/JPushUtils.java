/*
 * Validates a push alias: empty input fails at once, and otherwise the whole string must match a
 * single character class.
 */
package com.pribeza.appointcoursesystem.jpush;

import com.pribeza.appointcoursesystem.utils.StringUtils;

/**
 * 极光推送的工具
 */
public class JPushUtils {

	/**
	 * 别名可用：不为空，只含汉字、字母、数字和 _!@#$&*+=.|
	 */
	public static boolean isValidAlias(String alias) {
		if (StringUtils.isEmpty(alias)) {
			return false;
		}
		return alias.matches("^[\u4E00-\u9FA50-9a-zA-Z_!@#$&*+=.|]+$");
	}
}
