/*
 * Static image helpers: building thumbnail URLs with a query parameter, loading network images
 * through Universal Image Loader, sample-decoding local images to bound memory, scaling, and
 * drawing Drawables into Bitmaps. BitmapUtils extends this class.
 */
package com.pribeza.appointcoursesystem.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pribeza.appointcoursesystem.common.ImageLoaderUtils;

import java.io.IOException;
import java.io.InputStream;

/**
 * 图片工具：缩略图地址、加载网络图、解码本地图、缩放
 */
public class ImageUtil {

    /** 解码本地图片时长边的上限（像素） */
    private static final int MAX_DECODE_SIDE = 1024;

    /**
     * 缩略图地址：原图地址加上宽、高和缩放方式（"1e" 按短边缩放，"2e" 强制缩放）
     */
    public static String getThumbnail(Context context, String url, int width, int height, String mode) {
        if (StringUtils.isNullString(url)) {
            return url;
        }
        // Appends with "&" or "?" depending on whether a query already exists; "a.jpg", 200, 100,
        // "1e" gives "a.jpg?thumbnail=200w_100h_1e".
        return url + (url.contains("?") ? "&" : "?") + "thumbnail=" + width + "w_" + height + "h_" + mode;
    }

    /**
     * 按短边缩放的缩略图地址，宽高是 dimen 资源 id（也接受像素值）
     */
    public static String getThumbnailRes1e(Context context, String url, int width, int height) {
        return getThumbnail(context, url, toPixel(context, width), toPixel(context, height), "1e");
    }

    /** 资源 id（带包号的高位）取 dimen 的像素值，否则就是像素值 */
    private static int toPixel(Context context, int size) {
        // Android resource ids carry the package in the top 8 bits, so a nonzero top byte is read
        // as a dimen id; plain pixel sizes stay below 2^24.
        return (size >>> 24) != 0 ? context.getResources().getDimensionPixelSize(size) : size;
    }

    /** 异步加载网络图片到 imageView */
    public static void getUrlImage(Context context, String url, ImageView imageView) {
        ImageLoader.getInstance().displayImage(url, imageView, ImageLoaderUtils.initOptions_nullLoading());
    }

    /**
     * 按比例缩小解码 uri 指向的图片（长边不超过 MAX_DECODE_SIDE），读不到时返回 null
     */
    public static Bitmap uriToBitmap(Context context, Uri uri) {
        ContentResolver resolver = context.getContentResolver();
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the size without allocating pixels, and the stream is
            // opened again because that decode consumed it.
            options.inJustDecodeBounds = true;
            InputStream in = resolver.openInputStream(uri);
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            int side = Math.max(options.outWidth, options.outHeight);
            options.inSampleSize = 1;
            // Doubles the sample size until the long side fits: a long side of 3000 gives 3000,
            // then 1500, then 750, so the size is 4; if the bounds could not be read the side is
            // -1 and it stays 1.
            while (side / options.inSampleSize > MAX_DECODE_SIDE) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            in = resolver.openInputStream(uri);
            // decodeStream gives null when the data is not a decodable image.
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            return bitmap;
        } catch (IOException e) {
            // Only IOException is caught, for example a uri that cannot be opened.
            Logs.e(e.toString());
            return null;
        }
    }

    /** 缩放到 width x height */
    public static Bitmap zoomBitmap(Bitmap bitmap, int width, int height) {
        // filter true smooths the result when scaling.
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /** Drawable 画成同样大小的 Bitmap */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        // Drawables with no intrinsic size report -1, for example a ColorDrawable, so each side is
        // kept at least 1 pixel.
        int w = Math.max(drawable.getIntrinsicWidth(), 1);
        int h = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }
}
