/*
 * Static aliases for older callers. Four course-image names return initOptions and two avatar
 * names return initHeadOptions, each call building fresh options.
 */
package com.pribeza.appointcoursesystem.common;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * 旧页面用的显示参数名，取 ImageLoaderUtils 里相应的一种
 */
public class ImageOptions extends ImageLoaderUtils {

    /** 课程图片 */
    public static DisplayImageOptions courseImageOptions() {
        return initOptions();
    }

    public static DisplayImageOptions getDefault() {
        return initOptions();
    }

    public static DisplayImageOptions getDefaultOptions() {
        return initOptions();
    }

    public static DisplayImageOptions getDisplayOptions() {
        return initOptions();
    }

    /** 头像 */
    public static DisplayImageOptions avatarImageOptions() {
        return initHeadOptions();
    }

    public static DisplayImageOptions headImageOptions() {
        return initHeadOptions();
    }
}
