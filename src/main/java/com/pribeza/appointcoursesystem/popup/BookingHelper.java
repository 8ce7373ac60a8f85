/*
 * Shows a confirmation dialog with a course's name, teacher and fee; confirming starts
 * ApplySucceedActivity with the teacher name and course id as extras, and cancelling just closes
 * the dialog.
 */
package com.pribeza.appointcoursesystem.popup;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.RelativeLayout;

import com.pribeza.appointcoursesystem.activity.ApplySucceedActivity;
import com.pribeza.appointcoursesystem.entity.DetailsCourseBean;
import com.pribeza.appointcoursesystem.utils.StringUtils;

/**
 * 课程的预约概要：课程名、老师、费用；确定后打开预约成功页（它通知服务器并提醒老师）
 */
public class BookingHelper {

	private Activity activity;

	/**
	 * Only the activity is kept; it hosts the dialog and starts the next screen.
	 */
	public BookingHelper(Activity activity, RelativeLayout rootLayout) {
		this.activity = activity;
	}

	public void show(final DetailsCourseBean course) {
		new AlertDialog.Builder(activity)
				.setTitle("预约课程")
				.setMessage(StringUtils.safeText(course.course_name) + "\n老师：" + StringUtils.safeText(course.teacher)
						+ "\n费用：￥" + StringUtils.safeText(course.fee))
				.setPositiveButton("预约", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(activity, ApplySucceedActivity.class);
						// The keys "tName" and "course_id" have to match the ones
						// ApplySucceedActivity reads.
						intent.putExtra("tName", course.teacher);
						intent.putExtra("course_id", course.course_id);
						activity.startActivity(intent);
					}
				})
				.setNegativeButton("取消", null)
				.show();
	}
}
