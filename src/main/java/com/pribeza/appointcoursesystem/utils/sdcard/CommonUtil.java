/*
 * Reports whether external storage is mounted and picks a base path from it.
 */
package com.pribeza.appointcoursesystem.utils.sdcard;

import android.os.Environment;

/**
 * SD 卡状态
 */
public class CommonUtil {

    public static boolean hasSDCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 有 SD 卡时为它的根目录（带“/”），否则为数据目录
     */
    public static String getRootFilePath() {
        if (hasSDCard()) {
            return Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
        }
        // Both branches end in "/" so callers can append names directly; without a card the path
        // is the data directory plus "/data/".
        return Environment.getDataDirectory().getAbsolutePath() + "/data/";
    }
}
