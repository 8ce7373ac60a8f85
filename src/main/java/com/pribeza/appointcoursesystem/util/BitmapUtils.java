/*
 * Adds JPEG helpers on top of ImageUtil. compress scales down to fit a box, keeping the aspect
 * ratio, re-encodes at the given quality and decodes the result. The byte helpers encode at full
 * quality without scaling, and the extra names only forward to these two.
 */
package com.pribeza.appointcoursesystem.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.pribeza.appointcoursesystem.utils.ImageUtil;

import java.io.ByteArrayOutputStream;

/**
 * 位图工具（同 ImageUtil；utils.BitmapUtils 的调用方也用这一个）：压缩、转成 JPEG 字节
 */
public class BitmapUtils extends ImageUtil {

    /**
     * 等比缩小到不超过 maxWidth x maxHeight，再按 quality（0-100）压成 JPEG 后读回
     */
    public static Bitmap compress(Bitmap bitmap, int quality, int maxWidth, int maxHeight) {
        // The scale is capped at 1 so small images are never enlarged; 2000x1000 into 800x800
        // gives min(0.4, 0.8) = 0.4, so 800x400.
        float scale = Math.min(1f, Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight()));
        Bitmap scaled = bitmap;
        if (scale < 1f) {
            // Math.max keeps each side at least 1 pixel after truncation, since createScaledBitmap
            // needs positive sizes.
            scaled = zoomBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
                    Math.max(1, (int) (bitmap.getHeight() * scale)));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        scaled.compress(Bitmap.CompressFormat.JPEG, quality, out);
        byte[] bytes = out.toByteArray();
        // Decoding the JPEG bytes yields a new Bitmap that carries the quality loss; the input
        // bitmap is not recycled.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    public static Bitmap compressBitmap(Bitmap bitmap, int quality, int maxWidth, int maxHeight) {
        return compress(bitmap, quality, maxWidth, maxHeight);
    }

    /** 原样大小的 JPEG 字节 */
    public static byte[] toBytes(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return out.toByteArray();
    }

    public static byte[] toByteArray(Bitmap bitmap) {
        return toBytes(bitmap);
    }

    public static byte[] bitmapToBytes(Bitmap bitmap) {
        return toBytes(bitmap);
    }
}
