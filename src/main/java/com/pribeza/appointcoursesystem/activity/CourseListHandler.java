/*
 * Loads the next page of nearby courses for every message it receives, whatever its what or obj.
 */
package com.pribeza.appointcoursesystem.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 附近课程页的刷新：收到消息就加载下一页
 */
class CourseListHandler extends Handler {

	private final CourseListActivity activity;

	/**
	 * The implicit super() binds this handler to the looper of the thread that creates it.
	 */
	CourseListHandler(CourseListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.loadNextPage();
	}
}
