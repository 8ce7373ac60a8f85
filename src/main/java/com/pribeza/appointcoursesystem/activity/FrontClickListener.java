/*
 * Reuses BackClickListener's behaviour for the details screen's title-bar area and adds nothing
 * but the constructor.
 */
package com.pribeza.appointcoursesystem.activity;

/**
 * 课程详情页标题栏左侧（返回区域）：同返回键，关闭页面
 */
class FrontClickListener extends BackClickListener {

	FrontClickListener(DetailsCourseActivity activity) {
		super(activity);
	}
}
