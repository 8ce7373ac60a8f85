/*
 * Process-wide string cache over SharedPreManager, keyed by preference file name and key, plus the
 * logged-in user id and the cached course dictionaries. getInstance stores the application
 * context, so the singleton does not hold an Activity. Several methods are only aliases of one
 * another.
 */
package com.pribeza.appointcoursesystem.utils;

import android.content.Context;

/**
 * 旧页面的本地缓存（util.CacheHelper 的调用方也用这一个）：按文件名和键存取字符串，取登录用户 id 和课程字典
 */
public class CacheHelper extends SharedPreManager {

    private static CacheHelper sInstance;

    private Context context;

    public static CacheHelper getInstance(Context context) {
        if (sInstance == null) {
            // The first caller's context decides; contexts passed later are ignored.
            sInstance = new CacheHelper(context.getApplicationContext());
        }
        return sInstance;
    }

    public CacheHelper(Context context) {
        super(context);
        // Used only to read the "UsetId" preferences in getUserId.
        this.context = context;
    }

    /** 没有时为 "" */
    public String getString(String name, String key) {
        return getSharedPreferencesEntity(name, key);
    }

    public String getValue(String name, String key) {
        return getSharedPreferencesEntity(name, key);
    }

    public void putString(String name, String key, String value) {
        setSharedPreferencesEntity(name, key, value);
    }

    /**
     * 登录时记下的用户 id（"UsetId" 里的 "id"），没有时为 "0"
     */
    public String getUserId() {
        // The id is stored as an int and returned as text, so a missing value reads "0".
        return String.valueOf(context.getSharedPreferences("UsetId", Context.MODE_PRIVATE).getInt("id", 0));
    }

    /** 课程人数（上课方式）字典的 JSON */
    public String getStyleDictionary() {
        return getSharePreCourseStyle();
    }

    public String getDictionaryJson() {
        return getSharePreCourseStyle();
    }

    /** 课时字典的 JSON */
    public String getLessonPeriodDictionary() {
        return getSharePreCoursePeriod();
    }

    public String getPeriodDictionary() {
        return getSharePreCoursePeriod();
    }
}
