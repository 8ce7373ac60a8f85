/*
 * Creates root/dirName and any missing parents through mkdirs, leaving an existing directory
 * untouched.
 */
package com.pribeza.appointcoursesystem.utils.sdcard;

import java.io.File;

/**
 * SD 卡目录工具
 */
public class FileHelper {

    /**
     * 在 root 下建子目录 dirName（不存在时连同上级目录一起建）
     */
    public static void creatSDDir(String root, String dirName) {
        File dir = new File(root, dirName);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }
}
