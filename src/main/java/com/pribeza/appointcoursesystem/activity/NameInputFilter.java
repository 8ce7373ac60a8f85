/*
 * Caps the nickname at 16 bytes of GB18030, where ASCII letters take one byte and common Chinese
 * characters two. It measures the text that would remain after the edit (dest without the replaced
 * range) plus the incoming slice.
 */
package com.pribeza.appointcoursesystem.activity;

import android.text.InputFilter;
import android.text.Spanned;

import com.pribeza.appointcoursesystem.utils.ErrorLogger;
import com.pribeza.appointcoursesystem.utils.StringUtils;

/**
 * 注册第二个界面的昵称长度：最多 16 个英文或 8 个中文（按 GB18030 字节数算），超出的输入不收并提示
 */
class NameInputFilter implements InputFilter {

	private final Regist2Activity activity;

	NameInputFilter(Regist2Activity activity) {
		this.activity = activity;
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		try {
			// Example: dest "abcdefghijklmn" (14 bytes) plus inserted "中" (2 bytes) makes 16 and
			// is accepted, while inserting "中国" makes 18. Returning "" then rejects the whole
			// insert rather than trimming it.
			int destLength = (dest.subSequence(0, dstart).toString() + dest.subSequence(dend, dest.length()).toString()).getBytes("GB18030").length;
			int sourceLength = source.subSequence(start, end).toString().getBytes("GB18030").length;
			if (destLength + sourceLength > 16) {
				StringUtils.showToast(activity, "只能输入16个英文或者8个中文！");
				return "";
			}
		} catch (Exception e) {
			ErrorLogger.log(e.toString());
			return "";
		}
		// Under the InputFilter contract, null keeps the input unchanged, while an encoding
		// exception above rejects it.
		return null;
	}
}
