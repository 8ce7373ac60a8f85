/*
 * Settings page with a white header, entry rows for profile, homepage, security and about, a slide
 * switch, a customer-service row and a logout button. Clicks on this page are handled by the
 * activity's own onClick switch on view id, except the dialog buttons and the switch, which use
 * separate listener objects. The service row opens a confirm dialog whose OK button goes to
 * CallServiceClickListener.
 */
package com.pribeza.appointcoursesystem.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.activity.base.BaseActivity;
import com.pribeza.appointcoursesystem.overwrite.SlideSwitch;
import com.pribeza.appointcoursesystem.utils.StringUtils;

/**
 * 设置页面
 */

public class SetActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * The switch gets its listener, SetSwitchListener, before setStatus(false) puts it in the off
	 * state.
	 */
	private SlideSwitch slideSwitch = null;
	private TextView nameText, phoneText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.fragment_setting_layout);
		initViews();
	}

	/**
	 * 初始化控件
	 * 
	 */
	private void initViews() {

		LinearLayout headLay = (LinearLayout) findViewById(R.id.teach_bg);
		// White header with a grey back arrow and black title, where the registration and status
		// pages use coloured headers.
		headLay.setBackgroundResource(R.color.white);

		Button headBackBtn = (Button) findViewById(R.id.teachApp_backBtn);
		headBackBtn
				.setBackgroundResource(R.drawable.arrow_nav_grey_36x36_left);

		RelativeLayout teachAppFrontLay = (RelativeLayout) findViewById(R.id.teachApp_frontLay);

		headBackBtn.setOnClickListener(this);
		teachAppFrontLay.setOnClickListener(this);

		TextView topNav = (TextView) findViewById(R.id.teachApp_TouName);
		topNav.setText("设置");
		topNav.setTextColor(getResources().getColor(R.color.black));

		View doamingLayout = findViewById(R.id.teachApp_lay);
		// INVISIBLE hides the header's right-hand action but keeps its space, so the title stays
		// where it was.
		doamingLayout.setVisibility(View.INVISIBLE);

		RelativeLayout setUseLayout = (RelativeLayout) findViewById(R.id.set_use_info);
		Button myHomePageBtn = (Button) findViewById(R.id.set_my_homepage_btn);
		Button sefySpreadBtn = (Button) findViewById(R.id.set_safety_btn);
		Button aboutBtn = (Button) findViewById(R.id.set_about_btn);

		setUseLayout.setOnClickListener(this);
		myHomePageBtn.setOnClickListener(this);
		sefySpreadBtn.setOnClickListener(this);
		aboutBtn.setOnClickListener(this);

		slideSwitch = (SlideSwitch) findViewById(R.id.set_slideswitch);
		slideSwitch.setOnSwitchChangedListener(new SetSwitchListener(this));

		if (slideSwitch != null) {
			slideSwitch.setStatus(false);
		}

		RelativeLayout relationLayout = (RelativeLayout) findViewById(R.id.set_relation_layout);
		Button userExitBtn = (Button) findViewById(R.id.set_user_exit);

		relationLayout.setOnClickListener(this);
		userExitBtn.setOnClickListener(this);

		nameText = (TextView) findViewById(R.id.set_name_txt);
		phoneText = (TextView) findViewById(R.id.set_phone_txt);

	}

	/**
	 * 
	 * 展示拨打服务电话提示
	 * 
	 */
	private void showServiceCallDialog() {

		// A two-button confirm dialog: "取消" goes to CancelClickListener and "确定" goes to
		// CallServiceClickListener, each built with this activity.
		AlertDialog dialog = new AlertDialog.Builder(this).setTitle("提示")
				.setMessage("是否拨打易课客服电话？")
				.setNegativeButton("取消", new CancelClickListener(this))
				.setPositiveButton("确定", new CallServiceClickListener(this))
				.create();
		dialog.show();
	}

	@Override
	public String getPageName() {
		return "设置";
	}

	@Override
	public void onClick(View v) {

		// The back button and the front layout both just finish. Profile, security and about show
		// a toast and then open their page through openActivity. The homepage and logout entries
		// only show a toast. The service row opens the call dialog.
		switch (v.getId()) {
		case R.id.teachApp_frontLay:
		case R.id.teachApp_backBtn:
			finish();
			break;
		case R.id.set_use_info:// 头像
			StringUtils.showToast(SetActivity.this, "头像Uset");
			openActivity(BasicMessageActivity.class);
			break;
		case R.id.set_my_homepage_btn:
			StringUtils.showToast(SetActivity.this, "我的主页");
			break;
		case R.id.set_safety_btn: // 安全设置
			StringUtils.showToast(SetActivity.this, "安全设置");
			openActivity(SafetySetActivity.class);
			break;
		case R.id.set_about_btn:
			StringUtils.showToast(SetActivity.this, "关于易课");
			openActivity(AboutXXCActivity.class);
			break;
		// No call is placed from here; it only starts once the user confirms in the dialog.
		case R.id.set_relation_layout:
			showServiceCallDialog();
			break;
		case R.id.set_user_exit:
			StringUtils.showToast(SetActivity.this, "注销");
			break;
		default:
			break;
		}

	}
}
