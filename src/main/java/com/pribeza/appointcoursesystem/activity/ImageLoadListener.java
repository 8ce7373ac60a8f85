/*
 * Reacts to the details screen's course images finishing. Success and failure both hide
 * progressBar. The URI of the first image to complete is kept in picUrl for sharing, and later
 * loads never replace it because picUrl is set only while null.
 */
package com.pribeza.appointcoursesystem.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * 课程详情页的课程图片加载完（或失败）时收起进度圈；先加载完的一张作分享的图片
 */
class ImageLoadListener extends SimpleImageLoadingListener {

	private final DetailsCourseActivity activity;

	ImageLoadListener(DetailsCourseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		activity.progressBar.setVisibility(View.GONE);
		if (activity.picUrl == null) {
			activity.picUrl = imageUri;
		}
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		activity.progressBar.setVisibility(View.GONE);
	}
}
