/*
 * Login screen with a phone number field prefilled from the stored "Name", a password field, an
 * optional verification code and a SlideSwitch that toggles password masking. The header's right
 * layout (guarded against fast double clicks) and the keyboard's done action both call loginDate.
 * loginDate validates the input and passes number, password and optional code to LoginRequestUtil
 * in mode 0. The forgot-password link turns blue, opens FindPwdActivity with param_int_flag 1, and
 * goes back to gray on restart.
 */
package com.pribeza.appointcoursesystem.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.InputType;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.activity.base.BaseActivity;
import com.pribeza.appointcoursesystem.common.LoginRequestUtil;
import com.pribeza.appointcoursesystem.overwrite.SlideSwitch;
import com.pribeza.appointcoursesystem.utils.DateUtils;
import com.pribeza.appointcoursesystem.utils.KeyBoardManager;
import com.pribeza.appointcoursesystem.utils.Logs;
import com.pribeza.appointcoursesystem.utils.SharedPreManager;
import com.pribeza.appointcoursesystem.utils.StringUtils;
import com.pribeza.appointcoursesystem.utils.ToolsUtils;

/**
 * 登录页面
 */
public class LoginActivity extends BaseActivity {
    private TextView teachApp_doBtn;
    private RelativeLayout teachApp_lay;
    private TextView textView;
    private EditText num;
    private EditText pwd;
    private TextView forgetPwd;
    private SlideSwitch slideSwitch = null;
    private String numTxt;
    private String pwdTxt;
    private String urlCapcal;
    private EditText verificationCodeEdi;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_login);
    }

    @Override
    public void initView() {
        textView = (TextView) this.findViewById(R.id.head_title);
        teachApp_lay = (RelativeLayout) this
                .findViewById(R.id.head_right_layout);
        teachApp_doBtn = (TextView) this.findViewById(R.id.teachApp_doBtn);
        num = (EditText) this.findViewById(R.id.numTxt);
        pwd = (EditText) this.findViewById(R.id.pwdTxt);
        forgetPwd = (TextView) this.findViewById(R.id.forgetPwd);
        slideSwitch = (SlideSwitch) findViewById(R.id.slideSwitch);
        // 输验证码
        verificationCodeEdi = (EditText) this
                .findViewById(R.id.verificationCode_edi);
        num.setInputType(InputType.TYPE_CLASS_NUMBER);
        num.setText(SharedPreManager.getInstance(this)
                .getSharedPreferences_Login("Name"));
        ToolsUtils.setEditTextCursor(num);
        // The switch starts on. Its listener, set in initListener, maps status 1 to masked and 0
        // to plain text.
        if (slideSwitch != null) {
            slideSwitch.setStatus(true);
        }
        textView.setText("登录");
        teachApp_doBtn.setText("登录");

    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
        teachApp_lay.setOnClickListener(new OnClickLst());
        forgetPwd.setOnClickListener(new OnClickLst());
        pwd.setOnEditorActionListener(new getOnEditorActionListener());
        slideSwitch
                .setOnSwitchChangedListener(new SlideSwitch.OnSwitchChangedListener() {

                    @Override
                    public void onSwitchChanged(SlideSwitch switchView,
                                                int status) {
                        // Any status other than 1 or 0 leaves the transformation unchanged. After
                        // each change ToolsUtils repositions the cursor.
                        if (status == 1) {
                            pwd.setTransformationMethod(PasswordTransformationMethod
                                    .getInstance());
                            ToolsUtils.setEditTextCursor(pwd);
                        } else if (status == 0) {
                            pwd.setTransformationMethod(HideReturnsTransformationMethod
                                    .getInstance());
                            ToolsUtils.setEditTextCursor(pwd);
                        }
                    }
                });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Restores the color the forgot-password link took on when clicked, once the user comes
        // back from FindPwdActivity.
        forgetPwd.setTextColor(getResColor(R.color.color_gray));
    }

    /**
     * 返回键
     */
    public void onBackClick(View view) {
        finish();
    }

    private void loginDate() {
        KeyBoardManager.closeKeyBoard(this);
        numTxt = num.getText().toString().trim();
        pwdTxt = pwd.getText().toString().trim();
        // If either field is empty after trimming, a toast is shown and no request is sent. For
        // example, a password of only spaces counts as empty.
        if ((numTxt != null && numTxt.isEmpty())
                || (pwdTxt != null && pwdTxt.isEmpty())) {
            this.setToast("手机号码或密码不能为空");
        } else {
            // Exceptions from validation or from starting the request are only logged, with no
            // toast shown.
            try {
                if (!StringUtils.isPhoneNumberValid(this, numTxt)) {
                    this.setToast("请输入正确的手机号码！");
                } else {
                    LoginRequestUtil loginutil = LoginRequestUtil
                            .getInstance(this, 0);
                    String verifContent = verificationCodeEdi.getText()
                            .toString().trim();
                    // A blank verification code is sent as null, so it is treated the same as
                    // having no code.
                    if (StringUtils.isNotNullString(verifContent)) {
                        loginutil.login_user_HTTP(numTxt, pwdTxt, verifContent);
                    } else {
                        loginutil.login_user_HTTP(numTxt, pwdTxt, null);
                    }
                }
            } catch (Exception e) {
                Logs.e(e.toString());
            }
        }
    }

    class OnClickLst implements View.OnClickListener {

        @Override
        public void onClick(View arg0) {
            switch (arg0.getId()) {
                case R.id.head_right_layout:
                    // isFastDoubleClick drops rapid repeat taps, so a double tap does not send two
                    // login requests.
                    if (!DateUtils.isFastDoubleClick()) {
                        loginDate();
                    }
                    break;
                case R.id.forgetPwd:
                    forgetPwd.setTextColor(Color.BLUE);
                    Intent intent = new Intent(LoginActivity.this,
                            FindPwdActivity.class);
                    intent.putExtra("param_int_flag", 1);
                    startActivity(intent);
                    break;
                case R.id.verificationCode_txt:
                    if (StringUtils.isNotNullString(urlCapcal)) {

                    }
                    break;
            }
        }
    }

    class getOnEditorActionListener implements TextView.OnEditorActionListener {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // 6 is the IME "done" action. Returning false leaves the event to the default editor
            // handling.
            if (actionId == 6) {
                loginDate();
            }
            return false;
        }
    }

    @Override
    public String getPageName() {
        return "登录";
    }
}
