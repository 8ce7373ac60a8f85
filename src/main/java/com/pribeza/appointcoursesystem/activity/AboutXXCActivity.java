/*
 * Shows the about screen: initView fills the header title and a version label, and initListener
 * wires three taps. The version label joins an app-name string, chosen by
 * ApplicationConfig.ServerName, with the installed version name. The privacy button opens
 * RegulationsActivity, and the official-site button opens a web screen with an address and a
 * title. The version row runs the app-wide update check. initListener uses the views that initView
 * looks up, so initView must run first.
 */
package com.pribeza.appointcoursesystem.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.activity.base.BaseActivity;
import com.pribeza.appointcoursesystem.alertDialog.VerssionDialog;
import com.pribeza.appointcoursesystem.common.ApplicationConfig;
import com.pribeza.appointcoursesystem.common.MyApplication;
import com.pribeza.appointcoursesystem.utils.VibratorUtil;

import org.json.JSONObject;

/**
 * 关于学学看
 */

public class AboutXXCActivity extends BaseActivity implements View.OnClickListener{

	private Button xxc_privacy_but;
	private Button xxc_official_but;
	private RelativeLayout xxc_versions_Relai;

	private TextView versions_txt;
	private VerssionDialog dialog;

	//update
	private JSONObject json;
	private String updateSta;

	private TextView specialTxt;//标题
	private boolean isUpdate;

	/**
	 * 加载布局文件
	 */
	@Override
	public void setContentView() {
		setContentView(R.layout.activity_about_xxc);
	}

	/**
	 * 找资源控件
	 */
	@Override
	public void initView() {
		specialTxt = (TextView) findViewById(R.id.head_title);
		xxc_privacy_but = (Button)findViewById(R.id.xxc_privacy_but);
		xxc_official_but = (Button)findViewById(R.id.xxc_official_but);
		xxc_versions_Relai = (RelativeLayout) findViewById(R.id.xxc_versions_Relai);
		versions_txt = (TextView)findViewById(R.id.xxc_versions_txt);

		specialTxt.setText("关于学学看");
		// "dev_test" and "dev_uat" each use their own app-name string, and any other ServerName
		// value uses R.string.app_name. The version name from VibratorUtil.initPackageManager is
		// appended with no separator.
		if (ApplicationConfig.ServerName.equals("dev_test")) {
			versions_txt.setText(getResString(R.string.app_name_dev)+VibratorUtil.initPackageManager(AboutXXCActivity.this).versionName);
		} else if (ApplicationConfig.ServerName.equals("dev_uat")) {
			versions_txt.setText(getResString(R.string.app_name_uat)+VibratorUtil.initPackageManager(AboutXXCActivity.this).versionName);
		}else {
			versions_txt.setText(getResString(R.string.app_name)+VibratorUtil.initPackageManager(AboutXXCActivity.this).versionName);
		}
		dialog = new VerssionDialog(AboutXXCActivity.this);
	}

	@Override
	public void initData() {

	}

	/**
	 * 找资源控件添加事件监听
	 */
	@Override
	public void initListener() {
		// These calls use fields that are only assigned in initView; if initView has not run, they
		// throw a NullPointerException.
		xxc_privacy_but.setOnClickListener(this);
		xxc_official_but.setOnClickListener(this);
		xxc_versions_Relai.setOnClickListener(this);
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.xxc_privacy_but://规章条目
			startActivity(new Intent(AboutXXCActivity.this,RegulationsActivity.class));
			break;
		// The address and the header text go to the web screen in a Bundle under the keys "url"
		// and "title".
		case R.id.xxc_official_but://官网
            //正常webview界面
            Intent intentWeb = new Intent(AboutXXCActivity.this,XueXueCanActivity.class);
            Bundle bundleWeb = new Bundle();
            bundleWeb.putString("url","http://www.courses.example/");
            bundleWeb.putString("title","关于学学看");
            intentWeb.putExtras(bundleWeb);
            startActivity(intentWeb);
			break;
		case R.id.xxc_versions_Relai://版本说明
			IsVersionCode();
			break;
		default:
			break;
		}
	}

	/**
	 * Takes a View so it can serve as a click handler; it closes this screen.
	 */
	public void onBackClick(View view) {
		finish();
	}

	/**
	 * Runs MyApplication.checkUpdateApk with this activity and both boolean flags set to false.
	 */
	private void IsVersionCode() {
		MyApplication.checkUpdateApk(AboutXXCActivity.this, false,false);
	}
	@Override
	public String getPageName() {
		return "关于学学看列表";
	}
}
