/*
 * Lets the user set a first payment password or reset a forgotten one. The mode comes from an int
 * intent extra: initIntent stores it and initView uses it to set the title and hint. The SMS-code
 * button requests a code, setDownTimer then runs a countdown on the button, and typeButton
 * restores the button when the countdown ends. The header's right layout submits the password, its
 * repeat and the code. On success the wallet is refreshed and a success dialog finishes with
 * Constant.ResultCoude_OK, while back leaves with RESULT_CANCELED.
 */
package com.pribeza.appointcoursesystem.activity.pay;

import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.activity.base.BaseActivity;
import com.pribeza.appointcoursesystem.alertDialog.BasicAlertDialog;
import com.pribeza.appointcoursesystem.alertDialog.PaymentSucceedDialog;
import com.pribeza.appointcoursesystem.common.ApplicationConfig;
import com.pribeza.appointcoursesystem.data.Constant;
import com.pribeza.appointcoursesystem.interfaceSelect.IAffirmButton;
import com.pribeza.appointcoursesystem.interfaceSelect.ICountDownTimer;
import com.pribeza.appointcoursesystem.utils.KeyBoardManager;
import com.pribeza.appointcoursesystem.utils.TimerCountDownTimer;
import com.pribeza.appointcoursesystem.utils.http.NetworkSession;
import com.pribeza.appointcoursesystem.utils.http.OnHttpResonseHandler;
import com.pribeza.appointcoursesystem.xxcobj.xxcconfirm_code;

import java.util.ArrayList;

public class FirstForgetActivity extends BaseActivity implements View.OnClickListener{

	private EditText numTxt_Edi,first_codeRegTxt_Edi,newpass_again;
	private RelativeLayout teachApp_lay;
	private TextView index_name, teachApp_doBtn,first_numtxt;
	/**
	 * True when the code button may start a request. It is false from the click until the request
	 * answers, and typeButton sets it true again when the countdown ends.
	 */
	private boolean isCountDownTimer=true;
	private Button firsVeriCodeBut;
	private TimerCountDownTimer timerCountDownTimer=null;
	/**
	 * When true, onBackClick leaves at once; otherwise it asks for confirmation first. typeButton
	 * sets it back to true.
	 */
	private boolean isBack=true;
	
	/**
	 * Intent extra key and its two accepted values.
	 */
	public static final String Param_Int_Function = "param_int_Function";
	public static final int  ParamFunction_Value_Frist = 0;
	public static final int  ParamFunction_Value_Forget = 1;
	private int   _current_Value;
	@Override
	public void setContentView() {
		setContentView(R.layout.activity_first_forget);
	}

	@Override
	public void initIntent() {
		// A missing extra reads as 0, which is first-time setup. Values other than 0 or 1 leave
		// the title and hint as the layout has them.
		_current_Value = getIntent().getIntExtra(Param_Int_Function, 0);
	}
	
	@Override
	public void initView() {
		index_name=(TextView) findViewById(R.id.head_title);
		teachApp_doBtn=(TextView) findViewById(R.id.teachApp_doBtn);
		teachApp_lay=(RelativeLayout) findViewById(R.id.head_right_layout);
		numTxt_Edi=(EditText) findViewById(R.id.numTxt_Edi);
		first_numtxt=(TextView) findViewById(R.id.first_numtxt);
		newpass_again=(EditText) findViewById(R.id.first_newpass_again_edi);
		first_codeRegTxt_Edi=(EditText) findViewById(R.id.first_codeRegTxt_Edi);
		firsVeriCodeBut=(Button) findViewById(R.id.Firs_verificationCode);
		// Both password fields take at most six characters, matching the six-digit prompt; the SMS
		// code field has no length limit.
		numTxt_Edi.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });
		newpass_again.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });
		
		teachApp_doBtn.setText("完成");
		first_numtxt.setText("请输入六位数字支付密码，并获取短信验证码");
		
		if(_current_Value==ParamFunction_Value_Frist)
		{
			index_name.setText("设置支付密码");
			numTxt_Edi.setHint("支付密码");
		}
		else if(_current_Value==ParamFunction_Value_Forget)
		{
			index_name.setText("忘记支付密码");
			numTxt_Edi.setHint("新的支付密码");
		}
	}

	@Override
	public void initData() {

	}

	@Override
	public void initListener() {
		teachApp_lay.setOnClickListener(FirstForgetActivity.this);
		firsVeriCodeBut.setOnClickListener(FirstForgetActivity.this);
	}

	@Override
	public void onClick(View v) {
		// The keyboard is closed on every click, before either action runs.
		KeyBoardManager.closeInput(this, first_codeRegTxt_Edi);
		switch(v.getId())
		{
		case R.id.head_right_layout://提交数据
			submitHttp();
			break;
		case R.id.Firs_verificationCode://获取短信验证码，或者重发
			if(isCountDownTimer){//是否完成了读秒按钮
				// Cleared before the request so repeated taps send only one request until
				// onSuccess or onFailure sets it back.
				isCountDownTimer=false;
				initPayCodeHttp();//获取短信验证码
			}
			break;
		}
	}
	
	public void onBackClick(View view) {
		if(isBack){
			setResult(RESULT_CANCELED);
			finish();
			return;
		}
		BasicAlertDialog dialog=new BasicAlertDialog(FirstForgetActivity.this);
		dialog.setListener(new IAffirmButton() {
			@Override
			public void PositiveButton() {
				setResult(RESULT_CANCELED);
				finish();
			}
		});
		dialog.showDialog("提示", "是否放弃操作"+"," +"本次验证信息将失效?");
	}
	
	//获取支付验证码
	private void initPayCodeHttp(){
		NetworkSession.requestResetPayPwdToken(new OnHttpResonseHandler() {
			@Override
			public void onSuccess(Object content) {
				// The flag is reset as soon as the code arrives, so a tap during the countdown
				// sends another request, and setDownTimer cancels the running timer before
				// starting a new one.
				isCountDownTimer=true;
				setDownTimer();//设置按钮读秒样式
				// In debug mode the code of the first entry in the response list is copied into
				// the code field; a null or empty list leaves the field unchanged.
				if(ApplicationConfig.IsDebugMode){
					ArrayList<xxcconfirm_code > confirm_code_list = (ArrayList<xxcconfirm_code >)content;
					if(null != confirm_code_list && confirm_code_list.size() > 0)
					{
						xxcconfirm_code confirm_code = confirm_code_list.get(0);
						String code = confirm_code.getCode();
						first_codeRegTxt_Edi.setText(code);
					}
				}
			}
			
			@Override
			public void onFailure(int statusCode) {
				// A failed request lets the button be pressed again.
				isCountDownTimer=true;
			}
		});
	}

	// 设置按钮读秒样式
	protected void setDownTimer() {
		if (timerCountDownTimer != null) {
			timerCountDownTimer.cancel();
		}
		// Created with 50 000 ms and 1 000 ms. The text from each onTick replaces the button
		// label, and onFinish restores the label through typeButton.
		timerCountDownTimer = new TimerCountDownTimer(50*1000, 1000);
		timerCountDownTimer.setListener(new ICountDownTimer() {
			@Override
			public void onStart() {// 开始读秒
				firsVeriCodeBut.setBackgroundResource(R.drawable.background_grid_item_2);
			}
			@Override
			public void onTick(String str) {// 设置text字段
				firsVeriCodeBut.setText(str);
			}
			@Override
			public void onFinish() {// 读秒完成
				typeButton();
			}
		});
		timerCountDownTimer.start();
	}
	
	//请求支付密码修改
	private void  submitHttp(){
		
		String pay_pwd = numTxt_Edi.getText().toString();
		String again_pwd = newpass_again.getText().toString();
		String init_code = first_codeRegTxt_Edi.getText().toString();
		// Field texts are sent as typed. Only onSuccess is overridden, so on failure the screen
		// stays open with its input.
		NetworkSession.requestRestPayPasswd(pay_pwd, again_pwd, init_code, new OnHttpResonseHandler() {

			@Override
			public void onSuccess(Object content) {
				//刷新钱包数据
				NetworkSession.requestMyWalletData();
				//设置支付密码成功之后弹窗

				PaymentSucceedDialog succeedDialog = new PaymentSucceedDialog(FirstForgetActivity.this);
				succeedDialog.setListener(new IAffirmButton() {
					
					@Override
					public void PositiveButton() {
						// Only the success dialog's positive button returns this result to the
						// caller.
						setResult(Constant.ResultCoude_OK);
						finish();
					}
				});
				succeedDialog.createLayout(0, null);
			}
			
		});
	}
	
	// 没在读秒
	private void typeButton() {
		// Restores the label and background from before the countdown and allows both a new code
		// request and a direct back.
		firsVeriCodeBut.setText(getResString(R.string.text_1_5v_1));
		firsVeriCodeBut.setBackgroundResource(R.drawable.background_grid_item);
		isCountDownTimer = true;
		isBack=true;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key finishes at once with RESULT_CANCELED, skipping the onBackClick
		// confirmation. Other keys return false instead of reaching the superclass handler.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setResult(RESULT_CANCELED);
			finish();
			return true;
		} else {
			return false;
		}
	}

	@Override
	protected void onDestroy() {
		// Cancels the countdown and drops the reference when the activity ends, so no timer
		// outlives the screen.
		if (timerCountDownTimer != null) {
			timerCountDownTimer.cancel();
			timerCountDownTimer = null;
		}
		super.onDestroy();
	}

	@Override
	public String getPageName() {
		return "（初次设置/忘记） 支付密码";
	}

}
