/*
 * Static error logger with global settings: tag, on/off switch, file path and policy. Each e call
 * writes to logcat under the tag. When the policy is POLICY_FILE and a path has been set, it also
 * appends a timestamped line to the file. The settings are plain static fields read on each call.
 */
package com.pribeza.appointcoursesystem.utils;

import android.util.Log;

import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日志工具：按 tag 写 logcat，策略为 POLICY_FILE 时同时追加到日志文件（MyApplication.initLogs 配置）
 */
public class Logs {

    /** 只写 logcat */
    public static final int POLICY_CONSOLE = 1;
    /** 写 logcat 并追加到日志文件 */
    public static final int POLICY_FILE = 2;

    private static String sTag = "Logs";
    private static boolean sEnabled = true;
    private static String sPath;
    private static int sPolicy = POLICY_CONSOLE;

    public static void setTag(String tag) {
        sTag = tag;
    }

    public static void setEnabled(boolean enabled) {
        sEnabled = enabled;
    }

    /** 日志文件的完整路径 */
    public static void setPath(String path) {
        sPath = path;
    }

    public static void setPolicy(int policy) {
        sPolicy = policy;
    }

    public static void e(String msg) {
        // When disabled, nothing goes to either logcat or the file.
        if (!sEnabled) {
            return;
        }
        Log.e(sTag, msg);
        // Both conditions are needed; a file policy without a path writes to logcat only.
        if (sPolicy == POLICY_FILE && sPath != null) {
            writeFile("E", msg);
        }
    }

    /**
     * synchronized so lines from different threads do not interleave; the file is opened in append
     * mode and closed on each call, and each line has the form "<time> E/<tag>: msg".
     */
    private static synchronized void writeFile(String level, String msg) {
        FileWriter writer = null;
        try {
            writer = new FileWriter(sPath, true);
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
            writer.write(time + " " + level + "/" + sTag + ": " + msg + "\n");
        } catch (IOException e) {
            // Failures go straight to Log.e, not through e, so a broken file cannot set off
            // another file write.
            Log.e(sTag, "write log file failed: " + e);
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    Log.e(sTag, e.toString());
                }
            }
        }
    }
}
