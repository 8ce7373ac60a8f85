/*
 * Shows a web page in an X5WebView under a title bar. The page URL and title come from the "url"
 * and "title" extras, each replaced by a default when StringUtils.isNullString reports it empty.
 * The header's right-side layout is hidden, and the title also serves as the page name.
 */
package com.pribeza.appointcoursesystem.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.activity.base.BaseActivity;
import com.pribeza.appointcoursesystem.overwrite.WebViewClientCallback;
import com.pribeza.appointcoursesystem.overwrite.X5WebView;
import com.pribeza.appointcoursesystem.utils.StringUtils;

public class XueXueCanActivity extends BaseActivity{
	
	private TextView teachApp_TouName;
	private RelativeLayout teachApp_lay;
	private X5WebView webView;	//加载网页的控件
	private String urlStr;
	private String title;

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_xue_xue_can);
	}

	@Override
	public void initListener() {
		// Page navigation callbacks go through WebViewClientCallback, which receives this
		// activity.
		webView.setWebViewClient(new WebViewClientCallback(this));
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void initView() {
		teachApp_TouName=(TextView) findViewById(R.id.head_title);
		teachApp_lay=(RelativeLayout) findViewById(R.id.head_right_layout);
		webView=(X5WebView) findViewById(R.id.webview);
		// Relies on initIntent having already filled urlStr; otherwise the load starts with a null
		// URL.
		webView.loadUrl(urlStr);
		
	}

	@Override
	public void initData() {
		teachApp_TouName.setText(title);
		// INVISIBLE hides the right header area but keeps its space, so the title does not shift.
		teachApp_lay.setVisibility(View.INVISIBLE);
	}
	
	@Override
	public void initIntent() {
		Bundle bundle = getIntent().getExtras();
		if (bundle!=null) {
			urlStr = bundle.getString("url");
			title = bundle.getString("title");
		}
		// Defaults also apply when the bundle exists but lacks the key or holds an empty value.
		if (StringUtils.isNullString(urlStr)) {
			urlStr = "http://www.course-app.example/";
		}
		if (StringUtils.isNullString(title)) {
			title = "关于学学看";
		}
	}

	//导航栏按钮的点击事件
	public void onBackClick(View view){
		finish();
	}
	
	@Override
	public String getPageName() {
		// Returns the resolved title, so with no extra the page name is the default "关于学学看".
		return title;
	}
}
