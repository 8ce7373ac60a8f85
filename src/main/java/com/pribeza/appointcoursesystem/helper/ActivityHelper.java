/*
 * Lets an activity take a photo or pick one from the gallery, crop it, and load the result as a
 * scaled bitmap. takePhoto writes to the shared static photoFile under request 3001, and pickPhoto
 * hands off to CameraImage. getCropIntent sends the crop output to crop.jpg, which the constructor
 * places next to photoFile. In onActivityResult the page then calls getBitmapFromCamera or
 * getCropBitmap, and both read their file through loadBitmap.
 */
package com.pribeza.appointcoursesystem.helper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.pribeza.appointcoursesystem.camera.CameraImage;
import com.pribeza.appointcoursesystem.utils.ImageUtil;
import com.pribeza.appointcoursesystem.utils.sdcard.CommonUtil;

import java.io.File;

/**
 * 旧页面的取图帮助：拍照（请求码 3001）写到 photoFile（cameraFile 是同一个文件），从图库选（3222，同 CameraImage），
 * 裁剪写到本页的裁剪文件，再把它们读成位图
 */
public class ActivityHelper {

	/** 拍照输出的文件 */
	public static File photoFile = new File(CommonUtil.getRootFilePath() + "XueXueKan/photo/camera.jpg");
	/**
	 * Points to the same File object as photoFile, so both names refer to camera.jpg.
	 */
	public static File cameraFile = photoFile;

	private Activity activity;
	private File cropFile;

	public ActivityHelper(Activity activity) {
		this.activity = activity;
		// Creates the photo folder before a capture or crop writes into it. The return value is
		// ignored, so a folder that already exists causes no problem.
		photoFile.getParentFile().mkdirs();
		cropFile = new File(photoFile.getParentFile(), "crop.jpg");
	}

	/** 存储卡可用 */
	public static boolean hasSdCard() {
		return CommonUtil.hasSDCard();
	}

	public static boolean isSdCardAvailable() {
		return CommonUtil.hasSDCard();
	}

	/** 拍照，页面在 onActivityResult 的 3001 里读 photoFile */
	public void takePhoto() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
		activity.startActivityForResult(intent, 3001);
	}

	/** 从图库选，页面在 onActivityResult 的 3222 里读返回的 Uri */
	public void pickPhoto() {
		new CameraImage(activity).doPickPhoto();
	}

	/**
	 * 裁剪 uri 指向的图片，输出 width x height，结果写到裁剪文件
	 */
	public Intent getCropIntent(Uri uri, int width, int height) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", width);
		intent.putExtra("outputY", height);
		// With return-data false, the crop activity is asked to write to EXTRA_OUTPUT rather than
		// return the bitmap inside the result Intent.
		intent.putExtra("return-data", false);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cropFile));
		return intent;
	}

	/** 裁剪的结果，读不到时为 null */
	public Bitmap getCropBitmap() {
		return loadBitmap(cropFile.getAbsolutePath());
	}

	public Bitmap getResultBitmap() {
		return loadBitmap(cropFile.getAbsolutePath());
	}

	/** 拍的照片，读不到时为 null */
	public Bitmap getBitmapFromCamera() {
		return loadBitmap(photoFile.getAbsolutePath());
	}

	/**
	 * 按比例缩小读入图片文件（同 ImageUtil.uriToBitmap），读不到时为 null
	 */
	public Bitmap loadBitmap(String path) {
		return ImageUtil.uriToBitmap(activity, Uri.fromFile(new File(path)));
	}
}
