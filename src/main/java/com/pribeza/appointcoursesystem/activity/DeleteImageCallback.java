/*
 * Handles the reply to deleting a course image for either course screen. Each instance holds
 * exactly one of the two activities, chosen by constructor. On success the edit screen removes
 * deletingImageUrl from imagePaths and redraws its grid, while the new-course screen needs
 * nothing. On failure a toast is shown on whichever screen is set.
 */
package com.pribeza.appointcoursesystem.activity;

import com.loopj.android.http.TextHttpResponseHandler;
import com.pribeza.appointcoursesystem.utils.StringUtils;

import org.apache.http.Header;

/**
 * 课程编辑页（编辑、新建）删除课程图片的结果：编辑课程删好后从页面的图片中去掉它
 * （新建课程发请求时已先去掉）；失败时提示
 */
class DeleteImageCallback extends TextHttpResponseHandler {

	private EditCourseActivity editActivity;
	private NewCourseActivity newActivity;

	DeleteImageCallback(EditCourseActivity activity) {
		this.editActivity = activity;
	}

	DeleteImageCallback(NewCourseActivity activity) {
		this.newActivity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString) {
		if (editActivity != null) {
			// deletingImageUrl is set by ImageGridClickListener before the request and must still
			// name the tapped image when the reply arrives. List.remove(Object) drops only the
			// first equal entry.
			editActivity.imagePaths.remove(editActivity.deletingImageUrl);
			editActivity.imageAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		StringUtils.showToast(editActivity != null ? editActivity : newActivity, "图片删除失败");
	}
}
