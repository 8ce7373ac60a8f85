/*
 * Delivers messages on the main thread to the course details screen, which serves as this
 * handler's callback.
 */
package com.pribeza.appointcoursesystem.activity;

import android.os.Handler;
import android.os.Looper;

/**
 * 课程详情页的消息（提示、分享结果、取消通知）交给页面的 handleMessage
 */
class ShareResultHandler extends Handler {

	ShareResultHandler(DetailsCourseActivity activity) {
		super(Looper.getMainLooper(), activity);
	}
}
