package com.pribeza.appointcoursesystem.h;

import com.pribeza.appointcoursesystem.helper.AppConstants;
import com.pribeza.appointcoursesystem.utils.ErrorLogger;
import com.pribeza.appointcoursesystem.utils.FileUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件工具（同 FileUtil）：缓存目录（AppConstants.CACHE_DIR）里按文件名存、查，按路径读文本
 */
public class FileUtils extends FileUtil {

    /** content 存成缓存目录里的文件 name（UTF-8），写不了时只记日志 */
    public static void saveToFile(String content, String name) {
        File dir = new File(AppConstants.CACHE_DIR);
        dir.mkdirs();
        try {
            OutputStream out = new FileOutputStream(new File(dir, name));
            try {
                out.write(content.getBytes("UTF-8"));
            } finally {
                out.close();
            }
        } catch (IOException e) {
            ErrorLogger.log(e.toString());
        }
    }

    /** 缓存目录里有文件 name */
    public static boolean fileExists(String name) {
        return new File(AppConstants.CACHE_DIR, name).exists();
    }

    /** 文件 path 的全部文本（UTF-8） */
    public static String readFile(String path) throws IOException {
        InputStream in = new FileInputStream(path);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
