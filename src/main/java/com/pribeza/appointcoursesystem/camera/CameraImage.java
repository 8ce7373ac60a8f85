/*
 * Starts the system camera, the gallery picker or the crop screen from the given Activity. Each
 * one uses its own request code, so ResultCameraHandler can tell the results apart. The camera and
 * crop write into a new file in the photo cache directory. That file is remembered in a static
 * field so any instance can read it back after the result arrives. cleanPhotoCacheDir empties that
 * directory.
 */
package com.pribeza.appointcoursesystem.camera;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

/**
 * 取图：启动系统相机、图库或裁剪，照片存到照片缓存目录，结果由 ResultCameraHandler 处理。
 */
public class CameraImage {

    /** 拍照 */
    public static final int CAMERA_WITH_DATA = 3333;
    /** 从图库选择 */
    public static final int PHOTO_PICKED_WITH_DATA = 3222;
    /** 裁剪 */
    public static final int PHOTO_CROP = 3004;

    /**
     * 最近一次拍照或裁剪输出的文件。静态，因为发起拍照和处理结果的可能不是同一个实例（如 TeacherDialog）。
     */
    private static File photoFile;

    /**
     * Activity that launches each screen and receives its result.
     */
    private Activity activity;

    public CameraImage(Activity activity) {
        this.activity = activity;
    }

    /** 照片缓存目录 */
    private static File getPhotoDir() {
        // Sits under the external storage root. cleanPhotoCacheDir empties this same directory.
        return new File(Environment.getExternalStorageDirectory(), "XueXueKan/photo");
    }

    /** 在缓存目录中新建一个照片文件 */
    File newPhotoFile() {
        // The mkdirs result is ignored. Each call names the file from the current milliseconds and
        // overwrites the shared photoFile, so a later crop replaces the path of the photo that was
        // taken.
        File dir = getPhotoDir();
        dir.mkdirs();
        photoFile = new File(dir, System.currentTimeMillis() + ".jpg");
        return photoFile;
    }

    /** 最近一次拍照或裁剪的文件 */
    public File getPhotoFile() {
        return photoFile;
    }

    /**
     * 拍照
     */
    public void doTakePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes the full image to this file instead of returning it in the result
        // Intent. That is why the CAMERA_WITH_DATA result reads getPhotoFile.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(newPhotoFile()));
        activity.startActivityForResult(intent, CAMERA_WITH_DATA);
    }

    /**
     * 从图库选择
     */
    public void doPickPhoto() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        // Nothing is written here. The picked image comes back as a Uri in the result Intent's
        // data.
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, PHOTO_PICKED_WITH_DATA);
    }

    /**
     * 裁剪成正方形，结果写到新的照片文件
     */
    public void doCropPhoto(Uri uri) {
        // Requests a 1:1 crop at 300x300. return-data false together with EXTRA_OUTPUT makes the
        // crop write to the new file, and newPhotoFile here moves photoFile to that target.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(newPhotoFile()));
        activity.startActivityForResult(intent, PHOTO_CROP);
    }

    /**
     * 删除照片缓存目录中的文件
     */
    public static void cleanPhotoCacheDir() {
        // listFiles returns null when the directory does not exist, in which case nothing is
        // deleted.
        File[] files = getPhotoDir().listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
