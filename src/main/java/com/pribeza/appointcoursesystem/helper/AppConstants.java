package com.pribeza.appointcoursesystem.helper;

import com.pribeza.appointcoursesystem.data.SharedKey;
import com.pribeza.appointcoursesystem.utils.sdcard.CommonUtil;

/**
 * 旧页面的常量（c.AppConstants 的调用方也用这一个）
 */
public class AppConstants {

	/** 居住地城市的缓存文件名和键 */
	public static final String CITY_KEY = SharedKey.LOCATION;

	/** 旧页面的缓存目录 */
	public static final String CACHE_DIR = CommonUtil.getRootFilePath() + "XueXueKan/cache/";

	/** 学科列表的缓存文件（缓存目录里的 jsonArray） */
	public static final String SUBJECT_CACHE_PATH = CACHE_DIR + "jsonArray";
}
