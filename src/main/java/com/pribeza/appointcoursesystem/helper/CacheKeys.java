package com.pribeza.appointcoursesystem.helper;

import com.pribeza.appointcoursesystem.data.SharedKey;

/**
 * 旧页面本地缓存的文件名和键（同 AppConstants）
 */
public class CacheKeys extends AppConstants {

	/** 新建课程的草稿 */
	public static final String NEW_COURSE_DRAFT = SharedKey.NewCourseInfo;
}
