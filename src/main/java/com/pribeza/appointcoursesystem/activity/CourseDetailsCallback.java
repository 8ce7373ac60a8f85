/*
 * Reuses CourseLoadCallback unchanged to reload the course after EditCourseActivity saves.
 */
package com.pribeza.appointcoursesystem.activity;

/**
 * 编辑课程保存后重读课程详情的结果（同 CourseLoadCallback）
 */
class CourseDetailsCallback extends CourseLoadCallback {

	CourseDetailsCallback(EditCourseActivity activity) {
		super(activity);
	}
}
