/*
 * Updates the edit course screen after a lock or open request succeeds, and shows a toast if it
 * fails.
 */
package com.pribeza.appointcoursesystem.activity;

import com.loopj.android.http.TextHttpResponseHandler;
import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.utils.StringUtils;

import org.apache.http.Header;

/**
 * 编辑课程锁定/开放的结果：成功时课程换了状态，锁定按钮随之换图（同进页时）；失败时提示
 */
class SwitchStatusCallback extends TextHttpResponseHandler {

	private final EditCourseActivity activity;

	SwitchStatusCallback(EditCourseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString) {
		// The flag is flipped locally without reading the reply. Two successes in a row therefore
		// return it to where it started.
		activity.isAvailable = !activity.isAvailable;
		// An available course shows the lock image; an unavailable one shows the open image.
		activity.lockImage.setImageDrawable(activity.getResources().getDrawable(activity.isAvailable
				? R.drawable.img_button_lock_gray_220x80 : R.drawable.img_button_open_gray_220x80));
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		StringUtils.showToast(activity, "课程状态修改失败");
	}
}
