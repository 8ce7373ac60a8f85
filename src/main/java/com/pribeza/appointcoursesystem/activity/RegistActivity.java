/*
 * Runs the first registration step: the user enters a phone number, confirms it in a dialog,
 * receives an SMS code, then submits the code for a token that is passed to RegistEditeActivity.
 * The isCountDownTimer flag guards the send button. It goes false while a send is confirmed or
 * requested, and back to true when the dialog is cancelled, the request finishes, or the countdown
 * ends. The SharedPreferences group "Verification" holds the phone a code was sent to, which
 * verification reads, and a "tag" that tells backDate whether to ask before leaving. The countdown
 * is cancelled when a token is obtained and when the activity is destroyed.
 */
package com.pribeza.appointcoursesystem.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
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

public class RegistActivity extends BaseActivity {
    private TextView head_title;
    private TextView teachApp_doBtn;
    private RelativeLayout teachApp_lay;
    /**
     * True while a new code may be requested; while false, taps on the send button only show a
     * toast.
     */
    private boolean isCountDownTimer = true;
    private EditText codeRegTxt;
    private EditText phoneNum;//填的num
    private TextView numtxt_describe;//点击号码输入框的提示
    private TextView coderegtxt_describe;//点击验证码输入框的提示
    private Button messgeButton;
    private String phoneTxt;
    /**
     * Holds the one running countdown; null until the first successful send and again after
     * onDestroy.
     */
    private TimerCountDownTimer timerCountDownTimer = null;
    /**
     * Optional; its trimmed text is forwarded only when non-empty.
     */
    private EditText regist_recomend; // 推荐码 (可以不填, 可以不存在)

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_regist);
        // Resets the flag on each launch so backDate asks for confirmation only after a code has
        // been sent from this screen; the stored phone is not reset.
        SharedDate.setSharedPreferences_Date(getApplicationContext(), "Verification", "tag", "false");
    }

    @Override
    public void initView() {
        teachApp_doBtn = (TextView) findViewById(R.id.teachApp_doBtn);
        head_title = (TextView) findViewById(R.id.head_title);
        teachApp_lay = (RelativeLayout) findViewById(R.id.head_right_layout);
        phoneNum = (EditText) findViewById(R.id.numTxt);
        codeRegTxt = (EditText) findViewById(R.id.codeRegTxt);
        numtxt_describe = (TextView) findViewById(R.id.numtxt_describe);
        coderegtxt_describe = (TextView) findViewById(R.id.coderegtxt_describe);
        messgeButton = (Button) findViewById(R.id.regist_verificationCode);
        regist_recomend = (EditText)findViewById(R.id.regist_recomend);
    }

    @Override
    public void initData() {
        teachApp_doBtn.setText("下一步");
        head_title.setText("注册");
    }

    @Override
    public void initListener() {
        // Next is wired to the whole right header layout, not only its text view.
        teachApp_lay.setOnClickListener(new OnclickLst());
        messgeButton.setOnClickListener(new OnclickLst());
        numtxt_describe.setOnClickListener(new OnclickLst());
        coderegtxt_describe.setOnClickListener(new OnclickLst());
        codeRegTxt.setOnEditorActionListener(new getOnEditorActionListener());
    }

    public void onBackClick(View view) {
        backDate();
    }

    /**
     * Only checks that the raw text is non-empty; a code of only spaces passes here, is trimmed to
     * empty in isVerificationCode and ends with the re-request toast.
     */
    private void nextStep() {
        //下一步
        if (StringUtils.isNotNullString(codeRegTxt.getText().toString())) {
            isVerificationCode();
        } else {
            setToast("请输入验证码！");
        }
    }

    /**
     * 请求服务器，判断验证码
     */
    private void isVerificationCode() {
        // The phone saved after the last successful send takes precedence; phoneTxt is only a
        // fallback when nothing is saved.
        String phoneStr = SharedDate.getSharedPreferences_Date(this, "Verification", "phoneTxt");
        if (StringUtils.isNullString(phoneStr)) {
            if (StringUtils.isNotNullString(phoneTxt)) {
                phoneStr = phoneTxt;
            }
        }
        String code = codeRegTxt.getText().toString().trim();
        final String recommend_code = regist_recomend.getText().toString().trim();
        // Final copies so the response callback can use them after this method returns.
        final String verifiedPhone = phoneStr;

        if (StringUtils.isNotNullString(phoneStr) && StringUtils.isNotNullString(code)) {

            // Both sending and checking convert the number with getInternaTionalPhone, so the
            // server sees the same format each time.
            HttpClient.post(HttpUtil.CHECK_VERIFICATION_CODE,
                    PostDataHandle.judgeVerificationCode(StringUtils.getInternaTionalPhone(this, phoneStr), code),
                    xxcconfirm_code_token.class,
                    new OnHttpResonseHandler() {
                        @Override
                        public void onSuccess(Object response) {
                            // Any other response type is ignored, leaving the user on this screen
                            // with no message.
                            if (response instanceof xxcconfirm_code_token) {
                                xxcconfirm_code_token cc_token = (xxcconfirm_code_token) response;
                                // An existing account stops registration here and the token is not
                                // used.
                                boolean isRegist = cc_token.isAcc_is_exist();
                                if (isRegist) {
                                    setToast("该账号存在！");
                                } else {
                                    String verificationCode = cc_token.getToken();

                                    if (StringUtils.isNotNullString(verificationCode)) {
                                        SharedDate.setSharedPreferences_Date(getApplicationContext(), "Verification", "phoneTxt", verifiedPhone);
                                        Intent intent = new Intent(RegistActivity.this, RegistEditeActivity.class);
                                        intent.putExtra(RegistEditeActivity.Param_VerificationCode, verificationCode);

                                        if (StringUtils.isNotNullString(recommend_code)){
                                            intent.putExtra(RegistEditeActivity.Param_Recommend_Code,recommend_code);
                                        }
                                        startActivity(intent);
                                        // Stopping the countdown and restoring the button lets the
                                        // user request a new code at once on returning to this
                                        // screen.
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

    private void sendMsg() {
        CustomDialog customDialog = new CustomDialog(RegistActivity.this, "确认手机号码", "确认", "取消", "我们将发送验证码短信到这个号码" + phoneTxt);
        customDialog.setOnClickListener(new CustomDialog.onClickListener() {
            @Override
            public void oncClick(boolean isOk) {
                if (isOk) {
					/*
                     * 向用户发送验证码，开始倒计时
					 */
                    registerCode(StringUtils.getInternaTionalPhone(RegistActivity.this, phoneTxt));
                } else {
                    // Cancelling re-enables the send button, since no request was made.
                    isCountDownTimer = true;
                }
            }
        });
    }

    /**
     * 获取注册验证码
     */
    private void registerCode(String phoneNumber) {
        // On success the countdown starts and the phone plus the sent tag are saved; onFinish
        // re-enables sending whatever the outcome.
        HttpClient.post(HttpUtil.POSTCONFIRMCODE, PostDataHandle.getConfirmCode(phoneNumber, "1"), xxcconfirm_code.class,
                new OnHttpResonseHandler() {

                    @Override
                    public void onSuccess(Object response) {
                        setDownTimer();
                        SharedDate.setSharedPreferences_Date(getApplicationContext(), "Verification", "phoneTxt", phoneTxt);
                        SharedDate.setSharedPreferences_Date(getApplicationContext(), "Verification", "tag", "true");

                        // In debug builds the first returned code is typed into the field; nothing
                        // happens if the list is null or empty.
                        if (ApplicationConfig.IsDebugMode) {
                            ArrayList<xxcconfirm_code> confirm_code_list = (ArrayList<xxcconfirm_code>) response;
                            if (confirm_code_list != null && confirm_code_list.size() > 0) {
                                xxcconfirm_code confirm_code = confirm_code_list.get(0);
                                String code = confirm_code.getCode();
                                codeRegTxt.setText(code);
                            }
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Runs when the request ends, so the flag returns to true after success or
                        // failure, while any countdown keeps showing on the button.
                        isCountDownTimer = true;
                    }
                });
    }

    /**
     * 开启，发送验证码按钮定时器
     */
    protected void setDownTimer() {
        // Cancelling first keeps a single timer updating the button when a code is resent.
        if (timerCountDownTimer != null) {
            timerCountDownTimer.cancel();
        }
        // 50000 ms total with 1000 ms ticks gives about 50 text updates before onFinish restores
        // the button.
        timerCountDownTimer = new TimerCountDownTimer(50000, 1000);
        timerCountDownTimer.setListener(new ICountDownTimer() {

            @Override
            public void onStart() {
                messgeButton.setBackgroundResource(R.drawable.background_grid_item_2);
            }

            @Override
            public void onTick(String time) {
                messgeButton.setText(time);
            }

            @Override
            public void onFinish() {
                typeButton();
            }
        });
        timerCountDownTimer.start();
    }

    private void verificatphonenumber() {


    }

    /**
     * 恢复按钮，可以点击，文字恢复
     */
    private void typeButton() {
        // Called when the countdown ends and also after a token is obtained.
        messgeButton.setText(getResString(R.string.text_1_5v_1));
        messgeButton.setBackgroundResource(R.drawable.background_grid_item);
        isCountDownTimer = true;
    }

    class OnclickLst implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.head_right_layout:
                    // 下一步
                    nextStep();
                    break;
                case R.id.regist_verificationCode:
                    //发送验证码
                    if (isCountDownTimer) {
                        // Keyboard closes and the number is read only when sending is allowed; an
                        // invalid number leaves the flag true so the user can retry.
                        KeyBoardManager.closeInput(RegistActivity.this, phoneNum);
                        phoneTxt = phoneNum.getText().toString().trim();
                        if (StringUtils.isPhoneNumberValid(RegistActivity.this, phoneTxt)) {
                            // Cleared before the dialog so a second tap cannot open another
                            // confirmation.
                            isCountDownTimer = false;
                            sendMsg();
                        } else {
                            setToast("请输入有效的手机号！");
                        }
                    } else {
                        setToast("正在处理请稍后操作！");
                    }
                    break;
                case R.id.numtxt_describe:
                    phoneNum.requestFocus();
                    break;
                case R.id.coderegtxt_describe:
                    codeRegTxt.requestFocus();
                    break;
                default:
                    break;
            }
        }
    }

    private void backDate() {
        // The tag was written in setContentView, so it has a value here; "true" means a code was
        // sent during this visit and leaving abandons it.
        if (SharedDate.getSharedPreferences_Date(getApplicationContext(), "Verification", "tag").equals("true")) {
            BasicAlertDialog alertDialog = new BasicAlertDialog(this);
            alertDialog.setListener(new IAffirmButton() {

                @Override
                public void PositiveButton() {
                    finish();
                }
            });
            alertDialog.showDialog("提示", "是否放弃操作,本次验证信息将失效?");
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key takes the same path as the header back button; returning true stops the
        // default finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backDate();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Stops ticks from updating the button after the activity is gone.
        if (timerCountDownTimer != null) {
            timerCountDownTimer.cancel();
            timerCountDownTimer = null;
        }
        super.onDestroy();
    }

    @Override
    public String getPageName() {
        return "注册手机验证";
    }

    class getOnEditorActionListener implements TextView.OnEditorActionListener {

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Done on the keyboard acts like Next; returning false leaves the action unconsumed so
            // default handling also runs.
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                nextStep();
            }
            return false;
        }
    }
}
