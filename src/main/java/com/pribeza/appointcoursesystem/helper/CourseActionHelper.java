/*
 * Holds the activity passed to its constructor and has no other behavior.
 */
package com.pribeza.appointcoursesystem.helper;

import android.app.Activity;

/**
 * 旧页面里与课程交互的帮助类（business.、data. 的调用方也用这一个），记住所在页面
 */
public class CourseActionHelper {

	private Activity activity;

	public CourseActionHelper(Activity activity) {
		this.activity = activity;
	}
}
