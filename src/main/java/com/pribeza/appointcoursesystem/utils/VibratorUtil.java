/*
 * Looks up this app's own PackageInfo with no extra flags. If the package manager cannot find it,
 * the method logs the error and returns null, so callers must handle null.
 */
package com.pribeza.appointcoursesystem.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 应用包信息工具（调用方读取 versionName）
 */
public class VibratorUtil {

    /** 本应用的 PackageInfo，查不到时为 null */
    public static PackageInfo initPackageManager(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            Logs.e(e.toString());
            return null;
        }
    }
}
