/*
 * Adds an uploaded course image's server path to whichever course screen started the upload, or
 * shows a toast on failure.
 */
package com.pribeza.appointcoursesystem.activity;

import com.loopj.android.http.TextHttpResponseHandler;
import com.pribeza.appointcoursesystem.utils.StringUtils;

import org.apache.http.Header;

/**
 * 课程编辑页（编辑、新建）上传课程图片的结果：回复是图片在服务器上的路径，把它加进页面的图片；失败时提示
 */
class UploadImageCallback extends TextHttpResponseHandler {

	private EditCourseActivity editActivity;
	private NewCourseActivity newActivity;

	UploadImageCallback(EditCourseActivity activity) {
		this.editActivity = activity;
	}

	UploadImageCallback(NewCourseActivity activity) {
		this.newActivity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString) {
		// Trimmed so surrounding whitespace or a trailing newline does not enter the stored path.
		String path = responseString.trim();
		if (editActivity != null) {
			// 加在最后的“添加”格之前
			editActivity.imagePaths.add(editActivity.imagePaths.size() - 1, path);
			// The adapter is notified only after the insert, so the grid redraws with the new
			// image.
			editActivity.imageAdapter.notifyDataSetChanged();
		} else {
			newActivity.addImage(path);
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		// The toast uses whichever screen was given to the constructor.
		StringUtils.showToast(editActivity != null ? editActivity : newActivity, "图片上传失败");
	}
}
