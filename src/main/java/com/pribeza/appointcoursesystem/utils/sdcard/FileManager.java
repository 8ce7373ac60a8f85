/*
 * Builds the app's save directory under CommonUtil.getRootFilePath(); with an SD card the path
 * ends in a slash, otherwise it does not.
 */
package com.pribeza.appointcoursesystem.utils.sdcard;

/**********************************
 * 功能描述：文件管理
 ***********************************/
public class FileManager {
	//取得文件保存路径
	public static String getSaveFilePath() {
		if(CommonUtil.hasSDCard()) {
			return CommonUtil.getRootFilePath() + "XueXueKan/files/";
		}else{
			return CommonUtil.getRootFilePath() + "XueXueKan/files";
		}
	}
}
