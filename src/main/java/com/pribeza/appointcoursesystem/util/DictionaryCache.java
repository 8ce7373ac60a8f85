package com.pribeza.appointcoursesystem.util;

import android.content.Context;

import com.pribeza.appointcoursesystem.utils.CacheHelper;

/**
 * 课程字典的缓存（同 CacheHelper）
 */
public class DictionaryCache extends CacheHelper {

    public DictionaryCache(Context context) {
        super(context);
    }
}
