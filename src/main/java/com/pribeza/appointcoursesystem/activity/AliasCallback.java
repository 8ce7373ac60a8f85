/*
 * Receives the push-alias result for the second registration screen and only logs the alias with
 * its response code; nothing is retried or shown to the user.
 */
package com.pribeza.appointcoursesystem.activity;

import java.util.Set;

import cn.jpush.android.api.TagAliasCallback;

import com.lidroid.xutils.util.LogUtils;

/**
 * 注册第二个界面设置极光推送别名的结果：记到日志（0 为成功）
 */
class AliasCallback implements TagAliasCallback {

	AliasCallback(Regist2Activity activity) {
	}

	@Override
	public void gotResult(int responseCode, String alias, Set<String> tags) {
		LogUtils.i("setAlias " + alias + ": " + responseCode);
	}
}
