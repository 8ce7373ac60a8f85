/*
 * Builds universal-image-loader display options for each kind of image. Every set starts from the
 * same cached builder and differs only in which placeholder drawable appears for loading, an empty
 * Uri or a failure, plus exact scaling for list covers. Each call returns a new
 * DisplayImageOptions.
 */
package com.pribeza.appointcoursesystem.common;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.pribeza.appointcoursesystem.R;

/**
 * 各类图片的 universal-image-loader 显示参数
 */
public class ImageLoaderUtils {

    /** 内存和磁盘都缓存 */
    private static DisplayImageOptions.Builder cached() {
        // Every option set starts here with memory and disk caching on. RGB_565 stores 2 bytes per
        // pixel instead of ARGB_8888's 4, at the cost of transparency.
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565);
    }

    /** 课程图片：无地址或失败时显示灰色占位图 */
    public static DisplayImageOptions initOptions() {
        // Nothing is shown while loading. The placeholder appears only for an empty Uri or a
        // failure.
        return cached()
                .showImageForEmptyUri(R.drawable.img_nullpic_gray_140x140)
                .showImageOnFail(R.drawable.img_nullpic_gray_140x140)
                .build();
    }

    /** 列表里的课程封面：同 initOptions，按控件大小精确缩放 */
    public static DisplayImageOptions initOptionsDetails() {
        return cached()
                .showImageForEmptyUri(R.drawable.img_nullpic_gray_140x140)
                .showImageOnFail(R.drawable.img_nullpic_gray_140x140)
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();
    }

    /** 加载中也显示占位图 */
    public static DisplayImageOptions initOptions_loading() {
        return cached()
                .showImageOnLoading(R.drawable.img_nullpic_gray_140x140)
                .showImageForEmptyUri(R.drawable.img_nullpic_gray_140x140)
                .showImageOnFail(R.drawable.img_nullpic_gray_140x140)
                .build();
    }

    /** 不显示任何占位图 */
    public static DisplayImageOptions initOptions_nullLoading() {
        // No placeholder drawable is set for any state.
        return cached().build();
    }

    /** 头像：默认头像占位 */
    public static DisplayImageOptions initHeadOptions() {
        return cached()
                .showImageOnLoading(R.drawable.face_boy_02)
                .showImageForEmptyUri(R.drawable.face_boy_02)
                .showImageOnFail(R.drawable.face_boy_02)
                .build();
    }

    /** 发布课程的封面：未上传时显示上传占位图 */
    public static DisplayImageOptions initCourseCoverOptions() {
        // Uses a wide placeholder instead of the square one used for course images.
        return cached()
                .showImageForEmptyUri(R.drawable.img_upload_gray_640x350)
                .showImageOnFail(R.drawable.img_upload_gray_640x350)
                .build();
    }
}
