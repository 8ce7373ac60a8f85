/*
 * Gives entry points to change the login password and the payment password. On start it clears the
 * cached wallet and asks for fresh wallet data. The reply arrives as a Wallet_Changed message that
 * fills the wallet field, and the payment button uses that field to choose between the first-time
 * setup screen and the change screen.
 */
package com.pribeza.appointcoursesystem.activity;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.activity.base.BaseActivity;
import com.pribeza.appointcoursesystem.activity.pay.FirstForgetActivity;
import com.pribeza.appointcoursesystem.activity.pay.PaymentPsActivity;
import com.pribeza.appointcoursesystem.utils.HandlerUtils;
import com.pribeza.appointcoursesystem.utils.http.NetworkSession;
import com.pribeza.appointcoursesystem.xxcobj.xxcDataManager;
import com.pribeza.appointcoursesystem.xxcobj.xxcmy_wallet;

public class SafetySetActivity extends BaseActivity implements View.OnClickListener{
	private TextView head_title; 
	private Button safetySet_login_but,safetySet_pay_but;
	private ImageView _progress;
	private xxcmy_wallet wallet;

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_safety_set);
	}

	@Override
	public void initView() {
		head_title = (TextView) findViewById(R.id.head_title);
		safetySet_login_but = (Button) findViewById(R.id.safetySet_login_but);
		safetySet_pay_but = (Button) findViewById(R.id.safetySet_pay_but);
		_progress = (ImageView) findViewById(R.id.safetySet_progress);
		findViewById(R.id.head_right_layout).setVisibility(View.INVISIBLE);
	}
	@Override
	public void initData() {
		head_title.setText("安全设置");
		// The wallet is cleared before the request so that a wallet cached earlier cannot answer
		// for this screen.
		xxcDataManager.GetInstance().cleanWallet();
		NetworkSession.requestMyWalletData();
	}
	@Override
	public void initListener() {
		safetySet_login_but.setOnClickListener(this);
		safetySet_pay_but.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.safetySet_login_but:
			Intent intent = new Intent();
			intent.setClass(SafetySetActivity.this, FindPwdActivity.class);
			// Flag 2 is the value FindPwdActivity receives for this entry point; its meaning is
			// decided there.
			intent.putExtra("param_int_flag", 2);
			startActivity(intent);
			break;
		case R.id.safetySet_pay_but:
			settingPassword();
				break;
		default:
			break;
		}
	}
	
	public void onBackClick(View v) {
		finish();
	}

	@Override
	public void onMessageReceiver(Message msg) {
		// 钱包数据已更新
		if(msg.what == HandlerUtils.Wallet_Changed){
			// Until this message arrives, wallet stays null and the payment button does nothing.
			wallet = xxcDataManager.GetInstance().getWallet();
		}
	}

	private void settingPassword() {
		if(wallet!=null){
			// With no payment password yet, FirstForgetActivity opens with function 0; otherwise
			// PaymentPsActivity opens to change the existing one.
			if (!wallet.isIs_set_password()) {
				Intent init = new Intent(SafetySetActivity.this,
						FirstForgetActivity.class);
				init.putExtra("param_int_Function", 0);
				startActivity(init);
				overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
			} else {
				Intent intent = new Intent(SafetySetActivity.this,
						PaymentPsActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
			}
		}
	}
	
	@Override
	public String getPageName() {
		return "安全设置";
	}
}
