/*
 * Static file helpers for clearing files from a directory under external storage, copying or
 * reading assets, and saving, checking and reading text in AppConstants.CACHE_DIR. All text is
 * handled as UTF-8. Streams are closed through one helper that logs close errors rather than
 * throwing them.
 */
package com.pribeza.appointcoursesystem.utils;

import android.content.Context;
import android.os.Environment;

import com.pribeza.appointcoursesystem.helper.AppConstants;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件工具：清空 SD 卡目录、读取 assets 文件；缓存目录（AppConstants.CACHE_DIR）里按文件名存、查，按路径读文本
 */
public class FileUtil {

    /**
     * 删除 SD 卡根目录下 path 目录里的文件，如 "/XueXuekan/logs"
     */
    public static void cleanDir(String path) {
        // The path is resolved under external storage; a missing or unreadable directory gives
        // null, and then nothing happens.
        File[] files = new File(Environment.getExternalStorageDirectory(), path).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Only plain files are removed; subdirectories and their contents stay.
            if (file.isFile()) {
                file.delete();
            }
        }
    }

    /**
     * 把 assets 里的文件复制到缓存目录并返回这个文件，读不到时返回 null
     */
    public static File readAssetes(Context context, String fileName) {
        // The copy goes to the app's internal cache, not AppConstants.CACHE_DIR, and replaces any
        // earlier copy with the same name.
        File file = new File(context.getCacheDir(), fileName);
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getAssets().open(fileName);
            out = new FileOutputStream(file);
            copy(in, out);
            return file;
        } catch (IOException e) {
            Logs.e(e.toString());
            // A file that was partly written before the failure may stay in the cache while null
            // is returned.
            return null;
        } finally {
            close(in);
            close(out);
        }
    }

    /**
     * 读取 assets 里的文本文件（UTF-8）
     */
    public static String readAssetsFile(Context context, String fileName) throws IOException {
        // Unlike readAssetes, errors reach the caller; the stream is still closed.
        InputStream in = context.getAssets().open(fileName);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(in, out);
            return out.toString("UTF-8");
        } finally {
            close(in);
        }
    }

    /** content 存成缓存目录里的文件 name（UTF-8），写不了时只记日志 */
    public static void saveToFile(String content, String name) {
        File dir = new File(AppConstants.CACHE_DIR);
        // If the directory cannot be made, opening the file below fails and the error is only
        // logged.
        dir.mkdirs();
        OutputStream out = null;
        try {
            out = new FileOutputStream(new File(dir, name));
            // An existing file of the same name is replaced, and the caller gets no sign of
            // failure.
            out.write(content.getBytes("UTF-8"));
        } catch (IOException e) {
            Logs.e(e.toString());
        } finally {
            close(out);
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
            copy(in, out);
            return out.toString("UTF-8");
        } finally {
            close(in);
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        // Copies in 8 KB chunks until read returns -1; the caller owns both streams and closes
        // them.
        byte[] buffer = new byte[8192];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
    }

    private static void close(java.io.Closeable closeable) {
        // Accepts null, so finally blocks can pass streams that never opened.
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                Logs.e(e.toString());
            }
        }
    }
}
