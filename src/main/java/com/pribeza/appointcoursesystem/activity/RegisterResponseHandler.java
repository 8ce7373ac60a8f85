/*
 * Handles the server reply to the second registration step. A reply whose code is 1 stores the
 * returned user id and the login state, sets the push alias to that id and leaves the screen. Any
 * other reply, a parse error or an HTTP failure all end in the same failure toast.
 */
package com.pribeza.appointcoursesystem.activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.TextHttpResponseHandler;
import com.pribeza.appointcoursesystem.utils.ErrorLogger;
import com.pribeza.appointcoursesystem.utils.SharedPreManager;
import com.pribeza.appointcoursesystem.utils.StringUtils;

import org.apache.http.Header;

/**
 * 注册第二个界面提交注册的结果：回复的 code 为 1 时注册成功，记下账号（user_id）和登录信息（手机号、密码），
 * 设置极光推送别名后离开；否则提示注册失败
 */
class RegisterResponseHandler extends TextHttpResponseHandler {

	private final Regist2Activity activity;
	/**
	 * The password typed in the form, kept so it can be saved with the login state once the reply
	 * reports success.
	 */
	private final String password;

	RegisterResponseHandler(Regist2Activity activity, String password) {
		this.activity = activity;
		this.password = password;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString) {
		try {
			JSONObject answer = JSON.parseObject(responseString);
			// A null parse result or any code other than 1 skips this block and reaches the
			// failure toast after the try.
			if (answer != null && answer.getIntValue("code") == 1) {
				int userId = answer.getIntValue("user_id");
				SharedPreManager.getInstance(activity).setSharedPreferencesId(userId);
				SharedPreManager.getInstance(activity).setSharedPreferences_Login("true", activity.phone, password);
				activity.setAlias(userId + "");
				StringUtils.showToast(activity, "注册成功");
				activity.leaveRegistration();
				// Returning here is what stops the failure toast below from also showing.
				return;
			}
		} catch (Exception e) {
			ErrorLogger.log(e.toString());
		}
		StringUtils.showToast(activity, "注册失败");
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		StringUtils.showToast(activity, "注册失败");
	}
}
