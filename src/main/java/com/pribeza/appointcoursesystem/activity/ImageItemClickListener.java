/*
 * Handles the new-course image grid and the chooser it opens. The last cell, counted as the last
 * entry of imageBitmaps, opens a two-item dialog whose choices call ActivityHelper's takePhoto or
 * pickPhoto. Any other cell records its index and calls deleteSelectedImage.
 */
package com.pribeza.appointcoursesystem.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

import com.pribeza.appointcoursesystem.helper.ActivityHelper;

/**
 * 新建课程的图片格：点最后的“＋”格选拍照或从相册选（结果在 3001、3222 里读），点一张图片把它删掉
 */
class ImageItemClickListener implements AdapterView.OnItemClickListener, DialogInterface.OnClickListener {

	private final NewCourseActivity activity;

	ImageItemClickListener(NewCourseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position == activity.imageBitmaps.size() - 1) {
			new AlertDialog.Builder(activity).setItems(new String[] { "拍照", "从相册选择" }, this).show();
		} else {
			activity.selectedImageIndex = position;
			activity.deleteSelectedImage();
		}
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Item 0 is the camera choice, and every other index (here only 1) picks from the gallery.
		if (which == 0) {
			new ActivityHelper(activity).takePhoto();
		} else {
			new ActivityHelper(activity).pickPhoto();
		}
	}
}
