/*
 * Lets the user set a new password after phone verification. The launch extras give the mode and
 * the verification code, and the phone number is read from shared preferences. Pressing the
 * header's save area checks both password fields, then posts the phone, code and new password to
 * FINDPWD. On success a dialog sends mode 1 to the login screen and mode 2 to the home page.
 * Leaving through the back button or the back key stores a "tag" flag before finishing.
 */
package com.pribeza.appointcoursesystem.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.activity.base.BaseActivity;
import com.pribeza.appointcoursesystem.activity.homepage.HomePageActivity;
import com.pribeza.appointcoursesystem.alertDialog.CustomDialog;
import com.pribeza.appointcoursesystem.data.SharedDate;
import com.pribeza.appointcoursesystem.utils.SkipManager;
import com.pribeza.appointcoursesystem.utils.StringUtils;
import com.pribeza.appointcoursesystem.utils.http.HttpClient;
import com.pribeza.appointcoursesystem.utils.http.HttpUtil;
import com.pribeza.appointcoursesystem.utils.http.OnHttpResonseHandler;
import com.pribeza.appointcoursesystem.utils.http.PostDataHandle;

public class SetPwdActivity extends BaseActivity {
	public final static String Param_VerificationCode = "verificationCode";//验证码
	/**
	 * 1 shows the recover-password title and 2 the change-password title; it also picks the screen
	 * opened after success.
	 */
	private int _current_type;
	private String phoneTxt=null;
	private EditText newPwdTxt, newPwdTxt2;//新密码
	private TextView head_title;
	private RelativeLayout teachApp_lay;
	private String code;
	private TextView teachApp_doBtn;
	@Override
	public void setContentView() {
		setContentView(R.layout.activity_setpwd);
	}
	

	@Override
	public void initIntent() {
		super.initIntent();
		// Defaults to mode 1 when the extra is absent.
		_current_type = getIntent().getIntExtra("param_int_flag", 1);
		code = getIntent().getStringExtra(Param_VerificationCode);
	}

	@Override
	public void initView() {
		head_title = (TextView) findViewById(R.id.head_title);
		teachApp_lay = (RelativeLayout) findViewById(R.id.head_right_layout);//保存按钮
		teachApp_doBtn=(TextView) findViewById(R.id.teachApp_doBtn);
		newPwdTxt = (EditText) findViewById(R.id.newPwdTxt);//新密码
		newPwdTxt2 = (EditText) findViewById(R.id.newPwdTxt2);
	}

	@Override
	public void initData() {
		teachApp_doBtn.setText("保存");
		if (_current_type == 1) {
			head_title.setText("恢复密码");
		} else if (_current_type == 2) {
			head_title.setText("修改密码");
		}
		// The phone number comes from the "Modification" preferences, so it must be stored there
		// before this screen opens.
		phoneTxt=SharedDate.getSharedPreferences_Date(SetPwdActivity.this,"Modification","phoneTxt");
	}

	@Override
	public void initListener() {
		teachApp_lay.setOnClickListener(new OnClickLst());
	}

	public void onBackClick(View view) {
		BackVoid();
	}
	//校验输入并提交新密码
	private void isEditText(){	
		// The checks run in order, and the first failure shows a toast and stops: empty, then
		// shorter than 6, then not matching. For example, "abc12" fails the length check.
		String str = newPwdTxt.getText().toString().trim();
		if (StringUtils.isNullString(str)) {
			setToast("新密码不能为空");
			return;
		}
		if (str.length() < 6) {
			setToast("长度不能小于6位数");
			return;
		}
		// Both fields are trimmed before comparing, so surrounding spaces never cause a mismatch.
		String str2 = newPwdTxt2.getText().toString().trim();
		if (!str.equals(str2)) {
			setToast("重复密码不一致");
			return;
		}
		// str2 equals str at this point, so either value could be sent.
		resetPassword(str2);
	}
	private void resetPassword(String newPwd){
		// The stored phone is passed through getInternaTionalPhone before posting, together with
		// the code from the intent.
		HttpClient.post(HttpUtil.FINDPWD,PostDataHandle.findPassword(StringUtils.getInternaTionalPhone(this, phoneTxt),code ,newPwd),new OnHttpResonseHandler() {
			@Override
			public void onSuccess(Object result) {
				// Only the success path is handled here; the dialog is the user's confirmation.
				CustomDialog mCustomDialog = new CustomDialog(SetPwdActivity.this,"提示", "修改密码成功！",false);
				mCustomDialog.setOnClickListener(new CustomDialog.onClickListener() {
					public void oncClick(boolean isOk) {
						if(_current_type == 1){
							// CLEAR_TOP removes screens above the login screen when it is already
							// in the stack.
							SkipManager.forward(SetPwdActivity.this, LoginActivity.class,null,Intent.FLAG_ACTIVITY_CLEAR_TOP);
						}else if(_current_type == 2){
							Bundle bundle = new Bundle();
							// The home page receives StartIndex "4" in its extras.
							bundle.putString("StartIndex", "4");
							Intent intent = new Intent(SetPwdActivity.this, HomePageActivity.class);
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							intent.putExtras(bundle);
							startActivity(intent);
							finish();
						}
					}
				});
			}
		 });
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed by returning true, so it runs the same path as the header back
		// button; other keys go to the superclass.
		boolean b = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			BackVoid();
			b = true;
		} else {
			b = super.onKeyDown(keyCode, event);
		}
		return b;
	}

	private void BackVoid() {
		// Writes "true" under "Modification"/"tag" on every exit through BackVoid.
		SharedDate.setSharedPreferences_Date(this, "Modification", "tag", "true");
		finish();
	}
	class OnClickLst implements android.view.View.OnClickListener{
		@Override
		public void onClick(View v) {
			// Only the head_right_layout click triggers validation.
			switch (v.getId()) {
			case R.id.head_right_layout:
				isEditText();//保存按钮
				break;
			}
		}
	}
	//返回统计需要的程序页面名字
	@Override
	public String getPageName(){
	   return "设置密码";
	}
}
