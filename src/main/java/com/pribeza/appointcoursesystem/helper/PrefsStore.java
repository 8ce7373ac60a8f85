package com.pribeza.appointcoursesystem.helper;

import android.content.Context;

import com.pribeza.appointcoursesystem.data.SharedDate;

/**
 * 按文件名和键存取字符串（同 SharedDate）
 */
public class PrefsStore extends SharedDate {

	/** 没有时为 "null" */
	public static String getString(Context context, String name, String key) {
		return getSharedPreferences_Date(context, name, key);
	}

	public static void putString(Context context, String name, String key, String value) {
		setSharedPreferences_Date(context, name, key, value);
	}
}
