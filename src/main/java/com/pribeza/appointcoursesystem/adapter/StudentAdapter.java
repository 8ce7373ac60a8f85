/*
 * Stores the Activity and Handler given to its constructor in two private fields, assigned once
 * and not exposed.
 */
package com.pribeza.appointcoursesystem.adapter;

import android.app.Activity;
import android.os.Handler;

/**
 * 预约成功页的学员：记住所在页面和它的 handler
 */
public class StudentAdapter {

	private Activity activity;
	private Handler handler;

	public StudentAdapter(Activity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}
}
