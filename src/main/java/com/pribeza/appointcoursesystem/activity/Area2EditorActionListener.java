/*
 * Starts a geocoding search from the text typed into the location search box when the keyboard's
 * search or unspecified action fires.
 */
package com.pribeza.appointcoursesystem.activity;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.pribeza.appointcoursesystem.utils.StringUtils;

/**
 * 搜索位置页：键盘上点搜索，查输入的地址的坐标（结果到 Area2GeoCoderListener）
 */
class Area2EditorActionListener implements TextView.OnEditorActionListener {

	private final Area2Activity activity;

	Area2EditorActionListener(Area2Activity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
			String text = v.getText().toString();
			// Empty input starts no search, but the action is still consumed, so nothing else
			// handles it.
			if (StringUtils.isNotEmpty(text)) {
				activity.address = text;
				activity.hideSoftInput(v);
				activity.progressBar.setVisibility(View.VISIBLE);
				// The typed text is sent with the current city, which may still be empty.
				activity.geocodeAddress(activity.city, text);
			}
			return true;
		}
		// Other actions return false, so the default editor handling still runs.
		return false;
	}
}
