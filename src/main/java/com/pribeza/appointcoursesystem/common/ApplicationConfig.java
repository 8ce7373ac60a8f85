/*
 * Holds process-wide settings in static fields; init must run before they are read. It loads the
 * server URL and name from the manifest meta-data and picks the running mode and list page size.
 * IsDebugMode is set to false inside init, so the release branch runs: RunningMode becomes
 * "release" and PULL_LISTITEM_COUNT becomes 10.
 */
package com.pribeza.appointcoursesystem.common;

import com.pribeza.appointcoursesystem.xxcobj.xxcConstanDefine;

public class ApplicationConfig {
	public static String ServerUrl;
	public static String ServerName;

	public static final String DeviceType = "android";// android
	public static final String App_SecretKey = "YOUR_APP_SECRET_KEY";

	public static String RunningMode;
	public static String DEBUG_TAG = "debug";
	public static String RELEASE_TAG = "release";
	public static String ServerNameTag_dev_test = "dev_test";
	public static String ServerNameTag_dev_uat = "dev_uat";
	public static String ServerNameTag_pro = "pro";
	
	public static boolean IsDebugMode = false;
	/**
	 * Set by MyApplication.checkUpdateApk so an automatic update check runs only once per process.
	 */
	public static boolean IsCheckUpdate = false;

	public static void init(MyApplication app) {
		IsDebugMode = false;
		ServerUrl = app.getMetaDataValue("SERVER_URL");
		ServerName = app.getMetaDataValue("SERVER_NAME");
		if (IsDebugMode) {
			RunningMode = DEBUG_TAG;
			xxcConstanDefine.PULL_LISTITEM_COUNT=5;
		} else {
			RunningMode = RELEASE_TAG;
			xxcConstanDefine.PULL_LISTITEM_COUNT=10;
		}
	}
}
