/*
 * Gives old pages several names for display helpers inherited from CourseTypeDate: the two level
 * methods forward to setTeachLevel and the three icon methods forward to setImageType. Only
 * showStatusText and showStatus do their own work, turning a status index into a text or into the
 * one selected button of five.
 */
package com.pribeza.appointcoursesystem.helper;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribeza.appointcoursesystem.data.CourseTypeDate;

/**
 * 旧页面用的状态、等级显示名，取 CourseTypeDate 里相应的一种
 */
public class SelectStatusHelper extends CourseTypeDate {

	/** 老师等级（心、星），同 setTeachLevel */
	public static void showTeacherLevel(int level, ImageView v1, ImageView v2, ImageView v3, ImageView v4) {
		setTeachLevel(level, v1, v2, v3, v4);
	}

	public static void showStarLevel(int level, ImageView v1, ImageView v2, ImageView v3, ImageView v4) {
		setTeachLevel(level, v1, v2, v3, v4);
	}

	/** 学员报名状态图标（0 预约、1 取消、2 迟到、3 已到、4 完成），同 setImageType */
	public static void setStateIcon(ImageView imageView, int state) {
		setImageType(imageView, state);
	}

	public static void showState(ImageView imageView, int state) {
		setImageType(imageView, state);
	}

	public static void showStatusImage(ImageView imageView, int state) {
		setImageType(imageView, state);
	}

	/** 学员报名状态文字，同 showStatusImage 的状态值；其他值不改文字 */
	public static void showStatusText(TextView textView, int state) {
		String[] texts = {"已预约", "已取消", "迟到", "已到", "已完成"};
		if (state >= 0 && state < texts.length) {
			textView.setText(texts[state]);
		}
	}

	/** 五个状态按钮里只选中第 state 个（从 0 起）；第一个参数调用方传 10，不用 */
	public static void showStatus(int unused, Button b0, Button b1, Button b2, Button b3, Button b4, int state) {
		Button[] buttons = {b0, b1, b2, b3, b4};
		for (int i = 0; i < buttons.length; i++) {
			// Every button is set on each call. A state outside 0..4, such as -1, leaves all five
			// unselected, and state 2 selects b2 alone.
			buttons[i].setSelected(i == state);
		}
	}
}
