/*
 * Changes the payment password. A tap on the header's right layout closes the keyboard and sends
 * the old and new passwords from the two fields. On success a CustomDialog reports the change, and
 * its button finishes the activity. Failures are not handled here, so the screen stays open. The
 * back control finishes without asking.
 */
package com.pribeza.appointcoursesystem.activity.pay;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.activity.base.BaseActivity;
import com.pribeza.appointcoursesystem.alertDialog.CustomDialog;
import com.pribeza.appointcoursesystem.utils.KeyBoardManager;
import com.pribeza.appointcoursesystem.utils.http.NetworkSession;
import com.pribeza.appointcoursesystem.utils.http.OnHttpResonseHandler;

//修改支付密码
public class ModificationPsActivity extends BaseActivity implements View.OnClickListener{
	private RelativeLayout teachApp_lay;
	private TextView index_name,teachApp_doBtn;
	/**
	 * lod_edi holds the current password and new_edi the replacement; neither has a length filter.
	 */
	private EditText lod_edi,new_edi;
	@Override
	public void setContentView() {
		setContentView(R.layout.activity_modification_ps);
	}

	@Override
	public void initView() {
		index_name=(TextView) findViewById(R.id.head_title);
		teachApp_doBtn=(TextView) findViewById(R.id.teachApp_doBtn);
		teachApp_lay=(RelativeLayout) findViewById(R.id.head_right_layout);
		lod_edi=(EditText) findViewById(R.id.modification_former_edi);
		new_edi=(EditText) findViewById(R.id.modification_new_edi);
		
		teachApp_doBtn.setText("完成");
		index_name.setText("修改密码设置");
	}

	@Override
	public void initData() {

	}

	@Override
	public void initListener() {
		teachApp_lay.setOnClickListener(ModificationPsActivity.this);
	}
	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
		case R.id.head_right_layout:
			KeyBoardManager.closeInput(this, new_edi);
			changePayPasswdHtpp();//修改支持密码请求
			break;
		}
	}
	
	public void onBackClick(View view) {
		finish();
	}
	
	//修改支持密码
	private void changePayPasswdHtpp(){
		String old_pay_pwd = lod_edi.getText().toString();
		String new_pay_pwd = new_edi.getText().toString();
		// Both texts go to the request as typed; nothing here checks for empty or equal values
		// first.
		NetworkSession.requestModifyPayPasswd(old_pay_pwd, new_pay_pwd, new OnHttpResonseHandler() {
			
			@Override
			public void onSuccess(Object content) {
				CustomDialog dialog = new CustomDialog(ModificationPsActivity.this, "提示", "修改支付密码成功！", false);
				dialog.setOnClickListener(new CustomDialog.onClickListener() {
					@Override
					public void oncClick(boolean b) {
						// The boolean from the dialog is ignored, so either choice closes the
						// screen.
						finish();
					}
				});
			}
			
		});
	}
	
	@Override
	public String getPageName() {
		return "修改支付密码";
	}

}
