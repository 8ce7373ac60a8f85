/*
 * Shows and edits the signed-in user's profile: avatar, nickname, gender, city, phone number and
 * real-name verification state. The user record is read once from the xxcDataManager singleton
 * into _userinfo in initData and painted into the views by setUserInfo. Clicks are handled in
 * onClick, which either changes local selections or starts child screens; their results come back
 * through onActivityResult. Saving posts only the changed text fields, while a new avatar is
 * posted on its own as soon as the camera result arrives. After a successful post, both paths
 * replace _userinfo and the shared copy, and set _isUpdate so that onBackClick reports the change
 * to the caller.
 */
package com.pribeza.appointcoursesystem.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.activity.base.BaseActivity;
import com.pribeza.appointcoursesystem.alertDialog.CustomDialog;
import com.pribeza.appointcoursesystem.anim.AnimDialog;
import com.pribeza.appointcoursesystem.camera.CameraDialog;
import com.pribeza.appointcoursesystem.camera.CameraImage;
import com.pribeza.appointcoursesystem.camera.ResultCameraHandler;
import com.pribeza.appointcoursesystem.common.ImageLoaderUtils;
import com.pribeza.appointcoursesystem.data.Constant;
import com.pribeza.appointcoursesystem.data.SharedDate;
import com.pribeza.appointcoursesystem.map.LocaterSingle;
import com.pribeza.appointcoursesystem.overwrite.CircleImageView;
import com.pribeza.appointcoursesystem.utils.KeyBoardManager;
import com.pribeza.appointcoursesystem.utils.StringUtils;
import com.pribeza.appointcoursesystem.utils.http.HttpClient;
import com.pribeza.appointcoursesystem.utils.http.HttpUtil;
import com.pribeza.appointcoursesystem.utils.http.NetworkSession;
import com.pribeza.appointcoursesystem.utils.http.OnHttpResonseHandler;
import com.pribeza.appointcoursesystem.xxcobj.xxcDataManager;
import com.pribeza.appointcoursesystem.xxcobj.xxccardname;
import com.pribeza.appointcoursesystem.xxcobj.xxcphone;
import com.pribeza.appointcoursesystem.xxcobj.xxcuser;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;

/**
 * 个人资料
 */
public class BasicMessageActivity extends BaseActivity implements View.OnClickListener {

    private TextView specialTxt;

    private EditText setting_userName;//用户名
    private Button setting_male;//男
    private Button setting_female;//女
    private TextView setting_city;//所在城市
    private Button setting_user_save;//保存
    private Button set_user_exit;//注销账户
    private CircleImageView userhead_icon;//头像

    //认证管理
    private RelativeLayout attestation_lin;//认证点击事件
    private TextView attestation_state_txt;//认证状态
    private LinearLayout notattestation_lin;//尚未认证
    private LinearLayout yesattestation_lin;//已经认证

    private RelativeLayout settingAreaLayout;//城市选择

    private CameraImage cameraImage;//相机

    /**
     * Holds "man" or "female" and is written only by setMale and setFemale, so it is non-null once
     * setUserInfo has run; saveInfo compares it with the stored gender.
     */
    private String _curr_sel_gender;
    /**
     * Null when no user is loaded. Most click branches check for this, and every later server
     * response must carry the same id before it replaces this field.
     */
    private xxcuser _userinfo;
    private RelativeLayout safetyset_login_but;//修改密码Button
    private ScrollView setting_basic_scroll;
    /**
     * Becomes true after any successful save or avatar upload; onBackClick turns it into
     * ResultCoude_OK rather than RESULT_CANCELED.
     */
    private boolean _isUpdate = false;

    private TextView set_user_phonenum;//用户手机号码
    /**
     * Found lazily on the first request start and reused as the area that animDialog animates over
     * during both kinds of post.
     */
    private RelativeLayout tacher_Layout;
    private AnimDialog animDialog;

    @Override
    public void setContentView() {
        this.setContentView(R.layout.activity_basic_message);
    }

    @Override
    public void initData() {
        // Reads the views filled in by initView, so initView must already have run; if no user is
        // stored, the form stays empty.
        _userinfo = xxcDataManager.GetInstance().getUserInfo();
        if (_userinfo != null) {
            setUserInfo();
        }
    }

    @Override
    public void initListener() {
        setting_user_save.setOnClickListener(this);
        set_user_exit.setOnClickListener(this);
        setting_male.setOnClickListener(this);
        setting_female.setOnClickListener(this);
        userhead_icon.setOnClickListener(this);
        settingAreaLayout.setOnClickListener(this);
        attestation_lin.setOnClickListener(this);//认证管理
        notattestation_lin.setOnClickListener(this);
        yesattestation_lin.setOnClickListener(this);
        safetyset_login_but.setOnClickListener(this);//修改密码

        // Dragging the scroll view hides the soft keyboard, so the name field's keyboard does not
        // cover the form while the user scrolls.
        setting_basic_scroll.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(setting_basic_scroll.getWindowToken(), 0);
                }
                // Returning false leaves the event unconsumed, so the ScrollView still scrolls
                // normally.
                return false;
            }
        });

    }

    @Override
    public void initView() {
        specialTxt = (TextView) findViewById(R.id.head_title);
        setting_user_save = (Button) findViewById(R.id.setting_user_save);
        set_user_exit = (Button) findViewById(R.id.set_user_exit);
        userhead_icon = (CircleImageView) findViewById(R.id.setting_userhead_icon);
        setting_userName = (EditText) findViewById(R.id.setting_userName);
        setting_male = (Button) findViewById(R.id.setting_male);
        setting_female = (Button) findViewById(R.id.setting_female);
        setting_city = (TextView) findViewById(R.id.setting_city);
        settingAreaLayout = (RelativeLayout) findViewById(R.id.setting_area_layout);

        attestation_lin = (RelativeLayout) findViewById(R.id.attestation_lin);
        safetyset_login_but = (RelativeLayout) findViewById(R.id.safetyset_login_but);
        notattestation_lin = (LinearLayout) findViewById(R.id.notattestation_lin);
        yesattestation_lin = (LinearLayout) findViewById(R.id.yesattestation_lin);
        attestation_state_txt = (TextView) findViewById(R.id.attestation_state_txt);
        setting_basic_scroll = (ScrollView) findViewById(R.id.setting_basic_scroll);
        set_user_phonenum = (TextView) findViewById(R.id.set_user_phonenum);
        specialTxt.setText("设置");

        animDialog = new AnimDialog(this);
        // Shared with CameraDialog when it is opened and with ResultCameraHandler in
        // onActivityResult, so both work on the same capture state.
        cameraImage = new CameraImage(this);
    }

    /**
     * 设置用户信息
     */
    private void setUserInfo() {
        // 载入图标
        if (StringUtils.isNotNullString(_userinfo.getIcon_url()))
            ImageLoader.getInstance().displayImage(_userinfo.getIcon_url(), userhead_icon, ImageLoaderUtils.initOptions());
        // 载入名字
        setting_userName.setText(StringUtils.formatString(_userinfo.getNickname()));
        // 载入性别
        if (_userinfo.isMan()) {
            // The initial gender choice comes from isMan(); any value that is not male selects
            // female.
            setMale();
        } else {
            setFemale();
        }
        // 载入手机
        xxcphone phone_bean = _userinfo.getAccount_phone();
        // The phone number is filled only when a phone object exists; otherwise the view keeps its
        // layout text.
        if (phone_bean != null)
            set_user_phonenum.setText(StringUtils.formatString(phone_bean.getNational_number()));

        // 载入城市
        int currCityId = _userinfo.getHometown_city();
        String currCityName;
        // A city id of 0 falls back to the located city name. A non-zero id whose name lookup
        // returns empty falls back the same way, so the label is never left blank because of an
        // unknown id.
        if (currCityId == 0) {
            currCityName = LocaterSingle.getInstance().getCity();
        } else {
            currCityName = xxcDataManager.GetInstance().getCityNameById(currCityId);
            if (currCityName.isEmpty()) {
                currCityName = LocaterSingle.getInstance().getCity();
            }
        }
        setting_city.setText(currCityName);

        // Called last because it only updates the verification views and does not depend on the
        // fields above.
        iSverified();//判断用户是否已经实名认证
    }

    /**
     * 判断用户是否已经实名认证
     */
    private void iSverified() {
        xxccardname cardName = _userinfo.getCardname_obj();
        // No card record means verification was never started. Both "not verified" and "failed"
        // show the not-verified row, with different status text.
        if (cardName == null) {
            attestation_state_txt.setText("未认证");
            yesattestation_lin.setVisibility(View.GONE);
            notattestation_lin.setVisibility(View.VISIBLE);
        } else {
            // The passed state only swaps the rows and leaves attestation_state_txt unchanged.
            if (cardName.isPass()) {
                yesattestation_lin.setVisibility(View.VISIBLE);
                notattestation_lin.setVisibility(View.GONE);
            } else if (cardName.isUnpass()) {
                attestation_state_txt.setText("认证失败");
                yesattestation_lin.setVisibility(View.GONE);
                notattestation_lin.setVisibility(View.VISIBLE);
            } else {
                // Any record that is neither passed nor unpassed is treated as still pending.
                attestation_state_txt.setText("认证中");
                yesattestation_lin.setVisibility(View.GONE);
                notattestation_lin.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 女
     */
    private void setFemale() {
        // Setting the background to 0 clears the unselected button's drawable, so only one button
        // shows the green dot at a time.
        _curr_sel_gender = "female";
    	setting_male.setBackgroundResource(0);
    	setting_male.setTextColor(Color.BLACK);
    	setting_female.setBackgroundResource(R.drawable.dot_cal_green_60x60);
    	setting_female.setTextColor(Color.WHITE);
    }

    /**
     * 男
     */
    private void setMale() {
        _curr_sel_gender = "man";
    	setting_female.setBackgroundResource(0);
    	setting_female.setTextColor(Color.BLACK);
    	setting_male.setBackgroundResource(R.drawable.dot_cal_green_60x60);
    	setting_male.setTextColor(Color.WHITE);
    }

    @Override
    public String getPageName() {
        return "基本信息";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting_userhead_icon:
                // The avatar picker opens only for a loaded user; the chosen photo returns through
                // onActivityResult.
                if (_userinfo != null)
                    new CameraDialog(this, cameraImage).creatView(getResources().getString(R.string.text_46));
                break;
            case R.id.setting_male:
                setMale();
                break;
            case R.id.setting_female:
                setFemale();
                break;
            // All three verification views share one handler, which routes by the card record in
            // the same order as iSverified: none, passed, unpassed, pending.
            case R.id.attestation_lin:
            case R.id.notattestation_lin:
            case R.id.yesattestation_lin:
                if (_userinfo != null) {
                    xxccardname cardName = _userinfo.getCardname_obj();
                    if (cardName == null) {
                        Intent i = new Intent(this, TeacherCertificationActivity.class);
                        Bundle b = new Bundle();
                        // Every verification screen receives StartIndex "0" as a string extra.
                        b.putString("StartIndex", "0");
                        i.putExtras(b);
                        startActivityForResult(i, Constant.RequestCoude_TeacherCertificationActivity);
                    } else {
                        if (cardName.isPass()) {
                            // A passed user gets only a toast, so no result comes back for this
                            // case.
                            StringUtils.setToast(this, "您已经通过认证");
                        } else if (cardName.isUnpass()) {
                            Intent i = new Intent();
                            Bundle b = new Bundle();
                            b.putString("StartIndex", "0");
                            i.putExtras(b);
                            i.setClass(this, TeachLoserActivity.class);
                            startActivityForResult(i, Constant.RequestCoude_TeachLoserActivity);
                        } else {
                            Intent i = new Intent();
                            Bundle b = new Bundle();
                            b.putString("StartIndex", "0");
                            i.putExtras(b);
                            i.setClass(this, TeacherStateActivity.class);
                            startActivityForResult(i, Constant.RequestCoude_TeacherStateActivity);
                        }
                    }
                }
                break;
            case R.id.setting_area_layout:
                // The chosen city comes back as a name through onActivityResult and is turned into
                // an id only when saving.
                if (_userinfo != null) {
                    Intent cityIntenet = new Intent(this, CityActivity.class);
                    startActivityForResult(cityIntenet, Constant.RequestCoude_CityActivity);
                }
                break;
            case R.id.safetyset_login_but:
                Intent intent = new Intent();
                intent.setClass(this, FindPwdActivity.class);
                // The password screen is opened with flag 2 and without a request code, so its
                // result is not handled here.
                intent.putExtra("param_int_flag", 2);
                startActivity(intent);
                break;
            case R.id.setting_user_save:
                if (_userinfo != null) {
                    // Routing depends on the stored icon URL: a URL longer than four characters
                    // that starts with "face" goes to uploadingImageName, and any other such URL
                    // goes to saveInfo.
                    if (!StringUtils.isNullString(_userinfo.getIcon_url()) && _userinfo.getIcon_url().length()>4) {
                        if (_userinfo.getIcon_url().substring(0, 4).equals("face")) {
                            uploadingImageName(_userinfo.getIcon_url());
                        } else {
                            saveInfo();
                        }
                    }
                }
                break;
            case R.id.set_user_exit:
                cancellationInfo();
                break;
            default:
                break;
        }
    }

    /**
     * 注销账户
     */
    private void cancellationInfo() {
        // The dialog's callback decides the outcome: only a confirmation sends the logout request,
        // and a failed request leaves the user signed in on this screen.
        CustomDialog customDialog = new CustomDialog(this, "提示", "确认", "取消", "确认注销账户");
        customDialog.setOnClickListener(new CustomDialog.onClickListener() {
            @Override
            public void oncClick(boolean isOk) {
                if (isOk){
                    NetworkSession.requestLogout(new OnHttpResonseHandler(){
                        @Override
                        public void onSuccess(Object response) {
                            // On success the remembered-login flag and the in-memory login flag
                            // are both cleared before navigating away, so the main screen sees a
                            // logged-out user.
                            SharedDate.setSharedPreferences_Date(BasicMessageActivity.this, "Login", "isRemember", "false");//不再记住密码
                            xxcDataManager.GetInstance().set_is_Login(false);
                            // CLEAR_TOP returns to an existing MainActivity and removes the
                            // screens above it, this one included; finish() also closes this
                            // screen directly.
                            Intent intent = new Intent(BasicMessageActivity.this,MainActivity.class);
                            //清除其上的页面，回到主页
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            finish();
                            StringUtils.setToast(BasicMessageActivity.this,"注销成功");
                        }
                    });
                }
            }
        });
    }

    /**
     * 上传图片的名字
     */
    private void uploadingImageName(String drawablename) {

    }

    /**
     * 返回事件
     *
     * @param view
     */
    public void onBackClick(View view) {
        // The keyboard is closed before finishing so it does not stay open over the previous
        // screen.
        KeyBoardManager.closeKeyBoard(this);
        if (_isUpdate)
            setResult(Constant.ResultCoude_OK);
        else
            setResult(RESULT_CANCELED);
        this.finish();
    }

    /**
     * 保存信息
     */
    private void saveInfo() {
        String currName = setting_userName.getText().toString();
        // An empty nickname is rejected before any lookup or request.
        if (currName.isEmpty()) {
            StringUtils.setToast(this, "名字不能为空");
        } else {
            String currAreaName = setting_city.getText().toString();
            // The city label is turned back into an id by its name. If nickname, gender and this
            // id all match the stored user, nothing is sent. For example, nickname "A", gender
            // "man" and city id 5, all unchanged, send nothing.
            int currAreaId = xxcDataManager.GetInstance().getCityIdByName(currAreaName);

            // 检查是否更改过
            if (currName.equals(_userinfo.getNickname())
                    && _curr_sel_gender.equals(_userinfo.getGender()) && _userinfo.getHometown_city() == currAreaId) {
                // 没更改过
            } else {
                // 有更改过
                RequestParams requestParams = new RequestParams();
                // The nickname and gender are always sent once anything has changed, even if only
                // the city differs.
                requestParams.put("nickname", currName);
                requestParams.put("gender", _curr_sel_gender);
                // An id of 0 means the name had no match, so the area field is left out instead of
                // sending 0.
                if (currAreaId != 0)
                    requestParams.put("area", String.valueOf(currAreaId));
                HttpClient.post(HttpUtil.POST_MODIFY_USERINFO, requestParams, new OnHttpResonseHandler() {

                    @Override
                    public void onStart() {
                        if (tacher_Layout == null)
                            tacher_Layout = (RelativeLayout) findViewById(R.id.setting_info_layout);
                        animDialog.getAnimation(tacher_Layout);
                    }

                    @SuppressWarnings("unchecked")
                    @Override
                    public void onSuccess(Object response) {

                        animDialog.stopAnimation();
                        ArrayList<xxcuser> user_list = (ArrayList<xxcuser>) response;
                        // The response is cast to a list of users; only a single-user reply
                        // updates state and shows the success toast.
                        if (user_list.size() == 1) {
                            xxcuser newUserData = user_list.get(0);
                            // The returned user replaces the local and shared copies only if its
                            // id matches, so a reply for another account leaves the held data
                            // unchanged.
                            if (_userinfo.getId() == newUserData.getId()) {
                                _isUpdate = true;
                                _userinfo = newUserData;
                                xxcDataManager.GetInstance().updateUserInfo(_userinfo);
                            }
                            setToast("保存成功!");
                        }
                    }

                    @Override
                    public void onFailure(int statusCode) {
                        animDialog.stopAnimation();
                        setToast("保存失败!");
                    };
                });
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the label is updated here; the new city reaches the server only when the user
        // presses save.
        if (requestCode == Constant.RequestCoude_CityActivity) {// 城市
            if (null != data) {
                String city = data.getStringExtra("CityName");
                setting_city.setText(city);
            }
        }

        // 认证老师
        if (requestCode == Constant.RequestCoude_TeacherCertificationActivity || requestCode == Constant.RequestCoude_TeachLoserActivity || requestCode == Constant.RequestCoude_TeacherStateActivity) {
            // The verification rows are refreshed only on an OK result, from the card record held
            // in _userinfo.
            if (resultCode == Constant.ResultCoude_OK) {
                iSverified();
            }
        }

        // 相机
        if (requestCode == 3004 || requestCode == 3333
                || requestCode == 3222) {
            // These three request codes are passed to ResultCameraHandler with cropping turned on;
            // it calls back with the final image file, which is then uploaded at once.
            ResultCameraHandler.getInstance().setCrop(true).
                    getPhotoFile(this, data, requestCode, resultCode, cameraImage, new ResultCameraHandler.CameraResult() {

                        @Override
                        public void result(File imageUri) {
                            uploadingHeadImage(imageUri);
                        }
                    });
        }
    }

    /**
     * 上传头像
     */
    private void uploadingHeadImage(File imageUri) {
        RequestParams requestParams = new RequestParams();
        // The current nickname and gender are sent alongside the image, so the server receives the
        // stored values and not unsaved edits from the form.
        requestParams.put("nickname", _userinfo.getNickname());
        requestParams.put("gender", _userinfo.getGender());
        // If the file cannot be opened, the stack trace is printed and the request is still posted
        // without the image.
        try {
            requestParams.put("profile_image", imageUri);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        HttpClient.post(HttpUtil.POST_MODIFY_USERINFO, requestParams, new OnHttpResonseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                if (tacher_Layout == null)
                    tacher_Layout = (RelativeLayout) findViewById(R.id.setting_info_layout);
                animDialog.getAnimation(tacher_Layout);
            }

            @Override
            public void onSuccess(Object response) {
                animDialog.stopAnimation();
                @SuppressWarnings("unchecked")
                ArrayList<xxcuser> user_list = (ArrayList<xxcuser>) response;
                // Unlike saveInfo, any non-empty reply is accepted and its first user is used; an
                // empty or null reply shows a data-error toast.
                if (user_list != null && user_list.size() > 0) {
                    xxcuser newUserData = user_list.get(0);
                    if (_userinfo.getId() == newUserData.getId()) {
                        _userinfo = newUserData;
                        xxcDataManager.GetInstance().updateUserInfo(_userinfo);
                        _isUpdate = true;
                        // The disk cache entry for the icon URL is removed before the image is
                        // shown, so a new photo stored under the same URL is downloaded again
                        // instead of being served from the cache.
                        if (StringUtils.isNotNullString(_userinfo.getIcon_url())) {
                            // 载入图标
                            ImageLoader.getInstance().getDiscCache().remove(_userinfo.getIcon_url());
                            ImageLoader.getInstance().displayImage(_userinfo.getIcon_url(), userhead_icon, ImageLoaderUtils.initOptions());
                        }
                    }
                    setToast("保存成功!");
                } else {
                    setToast("数据错误！");
                }
            }

            @Override
            public void onFailure(int statusCode) {
                // The loading animation is stopped on failure as well as on success, so the form
                // is not left covered.
                animDialog.stopAnimation();
                setToast("保存失败!");
            };
        });
    }
}
