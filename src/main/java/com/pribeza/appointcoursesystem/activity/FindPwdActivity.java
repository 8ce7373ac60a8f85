/*
 * Runs the screen for recovering or changing a password by phone confirmation code. A valid phone
 * number is first confirmed in a dialog, and then a code request is posted. On success, a
 * 50-second countdown starts on the code button, and the phone number plus a "tag" flag of "true"
 * are stored in the "Modification" shared preferences. "Next" posts the typed code with the stored
 * phone number. If the account exists and a token comes back, SetPwdActivity is opened with the
 * token and the open type. While "tag" is "true", leaving the screen asks for confirmation first.
 */
package com.pribeza.appointcoursesystem.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.activity.base.BaseActivity;
import com.pribeza.appointcoursesystem.alertDialog.BasicAlertDialog;
import com.pribeza.appointcoursesystem.alertDialog.CustomDialog;
import com.pribeza.appointcoursesystem.common.ApplicationConfig;
import com.pribeza.appointcoursesystem.data.SharedDate;
import com.pribeza.appointcoursesystem.interfaceSelect.IAffirmButton;
import com.pribeza.appointcoursesystem.interfaceSelect.ICountDownTimer;
import com.pribeza.appointcoursesystem.utils.KeyBoardManager;
import com.pribeza.appointcoursesystem.utils.StringUtils;
import com.pribeza.appointcoursesystem.utils.TimerCountDownTimer;
import com.pribeza.appointcoursesystem.utils.http.HttpClient;
import com.pribeza.appointcoursesystem.utils.http.HttpUtil;
import com.pribeza.appointcoursesystem.utils.http.OnHttpResonseHandler;
import com.pribeza.appointcoursesystem.utils.http.PostDataHandle;
import com.pribeza.appointcoursesystem.xxcobj.xxcconfirm_code;
import com.pribeza.appointcoursesystem.xxcobj.xxcconfirm_code_token;

import java.util.ArrayList;

/**
 * Descrip: 恢复密码
 */

public class FindPwdActivity extends BaseActivity {

    private TextView numtxt_describe;//手机号文本提示标题
    private TextView coderegtxt_describe;//验证码标题
    private TextView title;//主题
    private String phoneText;
    private EditText phoneEdit;//手机号
    private EditText verificationEdit;//验证码
    private Button verificationButton;//获取验证码
    private RelativeLayout teachApp_lay;//下一步
    private TextView teachApp_doBtn;//下一步txt
    /**
     * True when the code button may start a request. A valid press sets it false, and dialog
     * cancel, request failure, request finish and typeButton set it true again.
     */
    private boolean isCountDownTimer = true;
    private TimerCountDownTimer timerCountDownTimer = null;

    /**
     * Intent extra key for the open type: ParamOpenType_Value_ReStart or
     * ParamOpenType_Value_Update. The value is also forwarded to SetPwdActivity under the same
     * key.
     */
    public static final String Param_Int_Flag = "param_int_flag";
    public static final int ParamOpenType_Value_ReStart = 1;
    public static final int ParamOpenType_Value_Update = 2;

    private int _current_type;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_findpwd);
        // "tag" is reset to "false" whenever the layout is set, so backing out does not prompt
        // until a code has been sent successfully.
        SharedDate.setSharedPreferences_Date(FindPwdActivity.this, "Modification", "tag", "false");
    }

    @Override
    public void initIntent() {
        // A missing extra falls back to ParamOpenType_Value_ReStart.
        _current_type = getIntent().getIntExtra(Param_Int_Flag, ParamOpenType_Value_ReStart);
    }

    @Override
    public void initView() {
        title = (TextView) findViewById(R.id.head_title);
        teachApp_lay = (RelativeLayout) findViewById(R.id.head_right_layout);
        teachApp_doBtn = (TextView) findViewById(R.id.teachApp_doBtn);
        phoneEdit = (EditText) findViewById(R.id.numTxt);
        verificationButton = (Button) findViewById(R.id.regist_verificationCode);
        verificationEdit = (EditText) findViewById(R.id.verification_text_Editext);
        numtxt_describe = (TextView) findViewById(R.id.numtxt_describe);
        coderegtxt_describe = (TextView) findViewById(R.id.coderegtxt_describe);

        teachApp_doBtn.setText("下一步");
    }

    @Override
    public void initData() {
        // Any other type value leaves the title as the layout defines it.
        if (_current_type == ParamOpenType_Value_ReStart) {
            title.setText("恢复密码");
        } else if (_current_type == ParamOpenType_Value_Update) {
            title.setText("修改密码");
        }
    }

    @Override
    public void initListener() {
        teachApp_lay.setOnClickListener(new OnClickLst());
        verificationButton.setOnClickListener(new OnClickLst());
        numtxt_describe.setOnClickListener(new OnClickLst());
        coderegtxt_describe.setOnClickListener(new OnClickLst());
    }

    /**
     * 获取验证码 调用接口
     */
    private void registerCode(String phoneNumber) {
        // The caller has already converted the number to international form. The literal "2" is
        // passed through to PostDataHandle unchanged.
        HttpClient.post(HttpUtil.POSTCONFIRMCODE, PostDataHandle.getConfirmCode(phoneNumber, "2"), xxcconfirm_code.class, new OnHttpResonseHandler() {
            @Override
            public void onSuccess(Object mJavaBeanData) {
                //验证码发送成功
                setDownTimer();
                // Stores the trimmed number as typed, not the international form;
                // isVerificationCode converts it again when it reads it back.
                SharedDate.setSharedPreferences_Date(getApplicationContext(), "Modification", "phoneTxt", phoneText);
                SharedDate.setSharedPreferences_Date(getApplicationContext(), "Modification", "tag", "true");

                // Only in debug mode is the response read as a list, and the first entry's code is
                // filled into the code field. An empty or null list leaves the field as it is.
                if (ApplicationConfig.IsDebugMode) {
                    @SuppressWarnings("unchecked")
                    ArrayList<xxcconfirm_code> confirm_code_list = (ArrayList<xxcconfirm_code>) mJavaBeanData;

                    if (confirm_code_list != null && confirm_code_list.size() > 0) {
                        xxcconfirm_code confirm_code = confirm_code_list.get(0);
                        String code = confirm_code.getCode();
                        verificationEdit.setText(code);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode) {
                // A failed request (also one that never reached the server, which gets no
                // onFinish) lets the button be pressed again.
                isCountDownTimer = true;
            }

            // Also re-enables the button once the request completes, whatever its outcome.
            @Override
            public void onFinish() {
                super.onFinish();
                isCountDownTimer = true;
            }
        });
    }

    /**
     * One listener class serves all four clickable views and picks the action by view id; each
     * registration creates its own instance.
     */
    class OnClickLst implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.head_right_layout://下一步
                    nextStep();
                    break;
                case R.id.regist_verificationCode://验证码
                    // While the flag is false, taps on the code button are ignored.
                    if (isCountDownTimer) {
                        KeyBoardManager.closeInput(FindPwdActivity.this, phoneEdit);
                        phoneText = phoneEdit.getText().toString().trim();
                        if (StringUtils.isPhoneNumberValid(FindPwdActivity.this, phoneText)) {
                            // Cleared before the dialog opens, so repeated taps cannot open
                            // several dialogs or send several requests.
                            isCountDownTimer = false;
                            getDataIphon();
                        } else {
                            setToast("请输入有效信息！");
                        }
                    }
                    break;
                case R.id.numtxt_describe://手机标题
                    phoneEdit.requestFocus();

                    break;
                case R.id.coderegtxt_describe://验证码标题
                    verificationEdit.requestFocus();
                    break;
            }
        }

        /**
         * 确认手机号弹窗，确认后获取验证码
         */
        private void getDataIphon() {
            CustomDialog customDialog = new CustomDialog(FindPwdActivity.this, "确认手机号码", "确认", "取消", "我们将发送验证码短信到这个号码" + phoneText);
            customDialog.setOnClickListener(new CustomDialog.onClickListener() {
                @Override
                public void oncClick(boolean isOK) {
                    if (isOK) {
                        // Confirm sends the request with the number in international form; cancel
                        // re-enables the button.
                        registerCode(StringUtils.getInternaTionalPhone(FindPwdActivity.this, phoneText));
                    } else {
                        isCountDownTimer = true;
                    }
                }
            });

        }
    }

    /**
     * 验证码倒计时
     */
    protected void setDownTimer() {
        // Any earlier timer is cancelled so that two timers never write to the button text at
        // once.
        if (timerCountDownTimer != null) {
            timerCountDownTimer.cancel();
        }
        // 50000 ms in total with a tick every 1000 ms, so the label is updated about once a second
        // for 50 seconds.
        timerCountDownTimer = new TimerCountDownTimer(50000, 1000);
        timerCountDownTimer.setListener(new ICountDownTimer() {

            @Override
            public void onStart() {
                verificationButton.setBackgroundResource(R.drawable.background_grid_item_2);
            }

            @Override
            public void onTick(String _minite) {
                verificationButton.setText(_minite);
            }

            @Override
            public void onFinish() {
                //倒计时完毕后恢复原样式
                typeButton();
            }
        });
        timerCountDownTimer.start();
    }

    /**
     * 恢复倒计时文本
     */
    private void typeButton() {
        // Restores the button's label and background and allows new code requests.
        verificationButton.setText(getResString(R.string.text_1_5v_1));
        verificationButton.setBackgroundResource(R.drawable.background_grid_item);
        isCountDownTimer = true;
    }

    /**
     * 下一步
     */
    private void nextStep() {
        // An empty code shows a toast and sends nothing.
        if (StringUtils.isNotNullString(verificationEdit.getText().toString().trim())) {
            isVerificationCode();
        } else {
            setToast("请输入验证码");
        }
    }

    /**
     * 判断验证码是否合法性
     * <p/>
     * 验证手机号和验证码
     */
    private void isVerificationCode() {
        // The phone number comes from preferences, where it is written only after a code was sent
        // successfully. If it is missing, the user is told to request a new code.
        String phoneStr = SharedDate.getSharedPreferences_Date(FindPwdActivity.this, "Modification", "phoneTxt");
        String code = verificationEdit.getText().toString().trim();
        if (StringUtils.isNotNullString(phoneStr) && StringUtils.isNotNullString(code)) {
            HttpClient.post(HttpUtil.CHECK_VERIFICATION_CODE, PostDataHandle.judgeVerificationCode(StringUtils.getInternaTionalPhone(FindPwdActivity.this, phoneStr), code), xxcconfirm_code_token.class, new OnHttpResonseHandler() {
                @Override
                public void onSuccess(Object mJavaBeanData) {
                    // A response of any other type is ignored without a message.
                    if (mJavaBeanData instanceof xxcconfirm_code_token) {
                        xxcconfirm_code_token cc_token = (xxcconfirm_code_token) mJavaBeanData;
                        boolean isRegist = cc_token.isAcc_is_exist();
                        if (!isRegist) {
                            setToast("该账号不存在！");
                        } else {
                            String verificationCode = cc_token.getToken();//验证码
                            // An existing account with an empty token is reported as a wrong code.
                            if (StringUtils.isNotNullString(verificationCode)) {
                                Intent intent = new Intent(FindPwdActivity.this, SetPwdActivity.class);
                                intent.putExtra(Param_Int_Flag, _current_type);
                                // The token is passed to SetPwdActivity under the key
                                // "verificationCode".
                                intent.putExtra("verificationCode", verificationCode);
                                startActivity(intent);
                                // The running countdown is stopped and the button restored, so
                                // this screen is back in its idle state if the user returns to it.
                                if (timerCountDownTimer != null) {
                                    timerCountDownTimer.cancel();
                                    typeButton();
                                }
                            } else {
                                setToast("验证码有误！");
                            }
                        }
                    }
                }
            });
        } else {
            setToast("请重新获取验证码！");
        }
    }

    /**
     * 返回
     */
    private void backDate() {
        KeyBoardManager.closeKeyBoard(FindPwdActivity.this);
        // With "tag" at "true", a dialog asks before finishing; otherwise the screen closes at
        // once.
        if (SharedDate.getSharedPreferences_Date(FindPwdActivity.this, "Modification", "tag").equals("true")) {
            BasicAlertDialog dialog = new BasicAlertDialog(FindPwdActivity.this);
            dialog.setListener(new IAffirmButton() {
                @Override
                public void PositiveButton() {
                    FindPwdActivity.this.finish();
                }
            });
            dialog.showDialog("提示", "是否放弃操作,本次验证信息将失效?");
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed (true is returned) and handled by backDate; all other keys go
        // to the superclass.
        boolean flag = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backDate();
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops ticks from updating the button after the activity is destroyed.
        if (timerCountDownTimer != null) {
            timerCountDownTimer.cancel();
            timerCountDownTimer = null;
        }
        super.onDestroy();
    }

    @Override
    public String getPageName() {
        return "恢复密码";
    }

    public void onBackClick(View v) {
        backDate();
    }
}
