/*
 * Singleton that turns the onActivityResult of the camera, gallery or crop screens into a photo
 * File for a CameraResult callback. A caller sets the one-shot crop flag before launching. The
 * camera or gallery result then either starts a crop through CameraImage or delivers the file
 * directly. The later PHOTO_CROP result delivers the cropped file. Non-OK results and missing
 * gallery data end without a callback.
 */
package com.pribeza.appointcoursesystem.camera;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 处理拍照/图库/裁剪的 onActivityResult，得到照片文件后回调 CameraResult。
 */
public class ResultCameraHandler {

    private static ResultCameraHandler instance;

    /** 本次是否先裁剪，每次处理后复位 */
    private boolean crop = false;

    public static synchronized ResultCameraHandler getInstance() {
        if (instance == null) {
            instance = new ResultCameraHandler();
        }
        return instance;
    }

    /**
     * 本次结果是否先裁剪
     */
    public ResultCameraHandler setCrop(boolean crop) {
        // Returns this for chaining, for example getInstance().setCrop(true) before doTakePhoto.
        this.crop = crop;
        return this;
    }

    /**
     * 拍照或选图后：需要裁剪时启动裁剪，否则（或裁剪完成后）回调照片文件。取消时不回调。
     */
    public void getPhotoFile(Activity activity, Intent data, int requestCode, int resultCode,
                             CameraImage cameraImage, CameraResult cameraResult) {
        // The flag is read and cleared before the result check, so one setCrop(true) applies only
        // to the next result, even a cancelled one. Example: setCrop(true), then a photo is taken,
        // so the crop starts with isCrop true. When PHOTO_CROP arrives, crop is already false and
        // the cropped file is delivered.
        boolean isCrop = crop;
        crop = false;
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // Request codes other than the three below fall through the switch, and no callback is
        // made.
        switch (requestCode) {
            case CameraImage.CAMERA_WITH_DATA:
                // This relies on photoFile still pointing at the file doTakePhoto created.
                File file = cameraImage.getPhotoFile();
                if (isCrop) {
                    cameraImage.doCropPhoto(Uri.fromFile(file));
                } else {
                    cameraResult.result(file);
                }
                break;
            case CameraImage.PHOTO_PICKED_WITH_DATA:
                if (data == null || data.getData() == null) {
                    return;
                }
                if (isCrop) {
                    cameraImage.doCropPhoto(data.getData());
                } else {
                    // The gallery returns a content Uri, so its bytes are copied into a new cache
                    // file. If the copy fails, null is returned and no callback is made.
                    File picked = copyToFile(activity, data.getData(), cameraImage.newPhotoFile());
                    if (picked != null) {
                        cameraResult.result(picked);
                    }
                }
                break;
            case CameraImage.PHOTO_CROP:
                // doCropPhoto pointed photoFile at the crop output, so this is the cropped image.
                cameraResult.result(cameraImage.getPhotoFile());
                break;
        }
    }

    /** 把图库中的图片复制到照片文件 */
    private File copyToFile(Activity activity, Uri uri, File file) {
        // try-with-resources closes both streams. The loop copies in 8192-byte chunks until read
        // returns -1.
        try (InputStream in = activity.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public interface CameraResult {
        void result(File file);
    }
}
