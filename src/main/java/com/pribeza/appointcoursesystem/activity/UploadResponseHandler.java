/*
 * Records the uploaded avatar's server path for the registration submit, and shows the avatar only
 * after the upload succeeds.
 */
package com.pribeza.appointcoursesystem.activity;

import android.graphics.Bitmap;

import com.loopj.android.http.TextHttpResponseHandler;
import com.pribeza.appointcoursesystem.utils.StringUtils;

import org.apache.http.Header;

/**
 * 注册第二个界面上传头像的结果：回复是头像在服务器上的路径，注册时带上，并显示这张头像；失败时提示
 */
class UploadResponseHandler extends TextHttpResponseHandler {

	private final Regist2Activity activity;
	/**
	 * The picked image, held until the server accepts it so a failed upload leaves the old avatar
	 * showing.
	 */
	private final Bitmap bitmap;

	UploadResponseHandler(Regist2Activity activity, Bitmap bitmap) {
		this.activity = activity;
		this.bitmap = bitmap;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString) {
		// Stored trimmed so stray whitespace is not sent with the registration.
		activity.avatarPath = responseString.trim();
		activity.avatarImage.setImageBitmap(bitmap);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		StringUtils.showToast(activity, "头像上传失败");
	}
}
