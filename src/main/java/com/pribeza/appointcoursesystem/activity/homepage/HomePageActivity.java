/*
 * Main screen with a five-button bottom bar that selects tab indexes 0 to 4. changeFragment swaps
 * the matching lazily created fragment into homepage_content_frame, while changeRadio recolors the
 * bar. currentIndex is the shared state: the StartIndex intent extra may preset it before initData
 * shows the first tab, and the radio listener updates it before calling changeFragment. Results
 * returned from other screens reach the current tab as IUpdateInfo.update calls, and
 * message-center changes toggle the hint views on the teach and learn buttons. The back key asks
 * for confirmation before finishing.
 */
package com.pribeza.appointcoursesystem.activity.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.activity.base.BaseFragment;
import com.pribeza.appointcoursesystem.activity.base.BaseFragmentActivity;
import com.pribeza.appointcoursesystem.activity.fragment.LearningFragment;
import com.pribeza.appointcoursesystem.activity.fragment.MeDemandFragment;
import com.pribeza.appointcoursesystem.activity.fragment.SelfInfoFragment;
import com.pribeza.appointcoursesystem.activity.fragment.SuperiorCourseFragment;
import com.pribeza.appointcoursesystem.activity.fragment.TeachingFragment;
import com.pribeza.appointcoursesystem.alertDialog.CustomDialog;
import com.pribeza.appointcoursesystem.data.Constant;
import com.pribeza.appointcoursesystem.interfaceSelect.IUpdateInfo;
import com.pribeza.appointcoursesystem.overwrite.MyRadioGroup;
import com.pribeza.appointcoursesystem.utils.HandlerUtils;
import com.pribeza.appointcoursesystem.utils.StringUtils;
import com.pribeza.appointcoursesystem.utils.annotation.ViewInject;
import com.pribeza.appointcoursesystem.xxcobj.xxcDataManager;
import com.pribeza.appointcoursesystem.xxcobj.xxcmessage_center;

/**
 * 首页
 */
public class HomePageActivity extends BaseFragmentActivity {


    /**
     * Index of the tab shown. changeRadio reads this field rather than an argument, so it must be
     * set before changeFragment runs.
     */
    private int currentIndex = 0;
    /**
     * Intent extra key whose value is a string holding the tab number, e.g. "1" for the teaching
     * tab.
     */
    public static final String ParamName_StartIndex = "StartIndex";
    /**
     * Tab indexes shared by the radio listener, changeRadio and changeFragment.
     */
    private static final int Param_Int_Superior = 0;
    private static final int Param_Int_Teach = 1;
    private static final int Param_Int_Learn = 2;
    private static final int Param_Int_Demand = 3;
    private static final int Param_Int_Selfinfo = 4;

    /**
     * Each tab fragment is created on its first selection and then kept, so returning to a tab
     * puts the same instance back into the frame.
     */
    private SuperiorCourseFragment superiorCourseFragment;
    private TeachingFragment teachingFragment;
    private LearningFragment learningFragment;
    private MeDemandFragment meDemandFragment;
    private SelfInfoFragment selfInfoFragment;

    /**
     * The fragment now in the content frame; onActivityResult casts it to IUpdateInfo, so the tab
     * shown when a listed request code returns must implement that interface.
     */
    private BaseFragment currentFragment;

    @ViewInject(id = R.id.home_radiogroup)
    private MyRadioGroup home_radiogroup;

    @ViewInject(id = R.id.radio_superior_image)
    private ImageView radio_superior_image;
    @ViewInject(id = R.id.radio_superior_text)
    private TextView radio_superior_text;
    @ViewInject(id = R.id.radio_teach_image)
    private ImageView radio_teach_image;
    @ViewInject(id = R.id.radio_teach_text)
    private TextView radio_teach_text;
    @ViewInject(id = R.id.radio_learn_image)
    private ImageView radio_learn_image;
    @ViewInject(id = R.id.radio_learn_text)
    private TextView radio_learn_text;
    @ViewInject(id = R.id.radio_demand_image)
    private ImageView radio_demand_image;
    @ViewInject(id = R.id.radio_demand_text)
    private TextView radio_demand_text;
    @ViewInject(id = R.id.radio_selfinfo_image)
    private ImageView radio_selfinfo_image;
    @ViewInject(id = R.id.radio_selfinfo_text)
    private TextView radio_selfinfo_text;

    @ViewInject(id = R.id.radio_demand_hint)
    private View radio_demand_hint;

    @ViewInject(id = R.id.radio_teach_hint)
    private View radio_teach_hint;

    @ViewInject(id = R.id.radio_learn_hint)
    private View radio_learn_hint;

    /**
     * Holds only the most recent cast of currentFragment made in onActivityResult.
     */
    private IUpdateInfo updateInfo;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_homepage_layout);
    }

    @Override
    public void initIntent() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String applyIndex = bundle.getString(ParamName_StartIndex);
            if (StringUtils.isNotNullString(applyIndex)) {
                // Integer.parseInt throws NumberFormatException on a non-numeric value; the result
                // is expected to fall within 0 to 4, the Param_Int range.
                currentIndex = Integer.parseInt(applyIndex);
            }
        }
        super.initIntent();
    }

    @Override
    public void initListener() {
        home_radiogroup
                .setOnCheckedChangeListener(new MyRadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(MyRadioGroup group, int checkedId) {
                        // A checked id that matches no case leaves currentIndex unchanged, and
                        // checking the current tab again gives the same index, so changeFragment
                        // runs only on a real switch.
                        int lastIndex = currentIndex;
                        switch (checkedId) {
                            case R.id.radio_superior:
                                currentIndex = Param_Int_Superior;
                                break;
                            case R.id.radio_teach:// 我要教
                                currentIndex = Param_Int_Teach;
                                break;
                            case R.id.radio_learn:// 我要学
                                currentIndex = Param_Int_Learn;
                                break;
                            case R.id.radio_demand:// 找老师
                                currentIndex = Param_Int_Demand;
                                break;
                            case R.id.radio_selfinfo:
                                currentIndex = Param_Int_Selfinfo;
                                break;
                        }
                        if (lastIndex != currentIndex) {
                            changeFragment(currentIndex);
                        }
                    }
                });
    }

    @Override
    public void initData() {
        // First display, using the default 0 or the StartIndex value read in initIntent.
        changeFragment(currentIndex);
    }

    /**
     * Works in two passes: every icon and label turns gray, then the button at currentIndex gets
     * its colored icon and label color; for example, index 3 (Param_Int_Demand) turns the demand
     * button orange.
     */
    protected void changeRadio() {
        radio_superior_image
                .setImageResource(R.drawable.icon_shouye_gray_56x56);
        radio_teach_image
                .setImageResource(R.drawable.icon_woyaojiao_gray_56x56);
        radio_learn_image
                .setImageResource(R.drawable.icon_woyaoxue_gray_56x56);
        radio_demand_image
                .setImageResource(R.drawable.icon_zhaolaoshi_gray_56x56);
        radio_selfinfo_image.setImageResource(R.drawable.icon_wode_gray_56x56);

        radio_superior_text.setTextColor(getResColor(R.color.color_font_gray2));
        radio_teach_text.setTextColor(getResColor(R.color.color_font_gray2));
        radio_learn_text.setTextColor(getResColor(R.color.color_font_gray2));
        radio_demand_text.setTextColor(getResColor(R.color.color_font_gray2));
        radio_selfinfo_text.setTextColor(getResColor(R.color.color_font_gray2));
        switch (currentIndex) {
            case Param_Int_Superior:
                radio_superior_image
                        .setImageResource(R.drawable.icon_shouye_red_56x56);
                radio_superior_text.setTextColor(getResColor(R.color.color_red));
                break;
            case Param_Int_Teach:
                radio_teach_image
                        .setImageResource(R.drawable.icon_woyaojiao_blue_56x56);
                radio_teach_text
                        .setTextColor(getResColor(R.color.color_blue1));
                break;
            case Param_Int_Learn:
                radio_learn_image
                        .setImageResource(R.drawable.icon_woyaoxue_green_56x56);
                radio_learn_text
                        .setTextColor(getResColor(R.color.color_green));
                break;
            case Param_Int_Demand:
                radio_demand_image
                        .setImageResource(R.drawable.icon_zhaolaoshi_orange_56x56);
                radio_demand_text
                        .setTextColor(getResColor(R.color.color_orange));
                break;
            case Param_Int_Selfinfo:
                radio_selfinfo_image
                        .setImageResource(R.drawable.icon_wode_red_56x56);
                radio_selfinfo_text.setTextColor(getResColor(R.color.color_red));
                break;
        }
    }

    private void changeFragment(int index) {
        // changeRadio runs first and reads currentIndex, so callers must pass currentIndex itself,
        // as both callers in this class do.
        changeRadio();
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        switch (index) {
            case Param_Int_Superior:
                if (superiorCourseFragment == null) {
                    superiorCourseFragment = new SuperiorCourseFragment();
                }
                currentFragment = superiorCourseFragment;
                break;
            case Param_Int_Teach:// 我要教
                if (teachingFragment == null) {
                    teachingFragment = new TeachingFragment();
                }
                currentFragment = teachingFragment;
                break;
            case Param_Int_Learn:// 我要学
                if (learningFragment == null) {
                    learningFragment = new LearningFragment();
                }
                currentFragment = learningFragment;
                break;
            case Param_Int_Demand:// 找老师
                if (meDemandFragment == null) {
                    meDemandFragment = new MeDemandFragment();
                }
                currentFragment = meDemandFragment;
                break;
            case Param_Int_Selfinfo:
                if (selfInfoFragment == null) {
                    selfInfoFragment = new SelfInfoFragment();
                }
                currentFragment = selfInfoFragment;
                break;
        }

        // replace removes whatever is in the frame and shows currentFragment.
        // commitAllowingStateLoss lets the switch go through even after the activity has saved its
        // state, but then the change is not kept if that state is restored.
        transaction
                .replace(R.id.homepage_content_frame, currentFragment)
                .commitAllowingStateLoss();

    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // For any of these request codes, whatever the result code, the current tab reloads
        // through update(null); 201 is a raw number listed alongside the Constant values.
        if (requestCode == Constant.SUBJECT_COURSE
                || requestCode == Constant.FAVORITE_COURSE
                || requestCode == Constant.FAVORITE_TEACHER
                || requestCode == Constant.CANCEL_ORDER
                || requestCode == Constant.CREATE_DEMAN
                || requestCode == 201
                || requestCode == Constant.TEACH_TO_MANAGE
                || requestCode == Constant.LEARN_TO_MANAGE
                || requestCode == Constant.SUPERIOR_MANAGE_NOTIFICATION
                || requestCode == Constant.RechargeableCard
                || requestCode == Constant.RequestCoude_PublishCourseGuidanceActivity
                || requestCode == Constant.RequestCoude_PublishCourseActivity
                || requestCode == Constant.RequestCoude_CourseDetailsActivity
                || requestCode == Constant.RequestCoude_OrderFinishedActivity
                || requestCode == Constant.RequestCoude_OrderWaitPayActivity
                || requestCode == Constant.RequestCoude_OrderRefundActivity
                || requestCode == Constant.RequestCoude_OrderStudyActivity
                || requestCode == Constant.RequestCoude_WithdrawActivity
                || requestCode == Constant.SET_INFO) {
            // The cast throws ClassCastException if the current tab does not implement
            // IUpdateInfo.
            updateInfo = (IUpdateInfo) currentFragment;

            updateInfo.update(null);
        }

        // A picked city reaches only the self-info or superior tab, and only when the result
        // carried an Intent; the name from the CityName extra is passed as "city", with "iscamera"
        // set to 1.
        if (requestCode == Constant.RequestCoude_CityActivity && data != null
                && (currentIndex == Param_Int_Selfinfo || currentIndex == Param_Int_Superior)) {
            Bundle bundle = new Bundle();
            bundle.putInt("iscamera", 1);

            bundle.putString("city", data.getStringExtra("CityName"));

            updateInfo = (IUpdateInfo) currentFragment;

            updateInfo.update(bundle);
        }
    }

    @Override
    public void onMessageReceiver(Message msg) {
        super.onMessageReceiver(msg);
        switch (msg.what) {
            // A message-center change refreshes the hint views; TeachingFragment reacts to the
            // same message with its own order mark.
            case HandlerUtils.MessageCenter_Changed:
                updateMark();
                break;
        }
    }

    /**
     * The teach hint follows new_teacher_order_count and the learn hint follows
     * new_student_order_count: each is visible for any nonzero count and gone for 0. With no
     * message center, both hints keep their current visibility, and radio_demand_hint is never
     * touched here.
     */
    private void updateMark() {
        xxcmessage_center msgcenter = xxcDataManager.GetInstance()
                .getMsgCenter();
        if (null != msgcenter) {
            if (msgcenter.getNew_teacher_order_count() != 0) {
                radio_teach_hint.setVisibility(View.VISIBLE);
            } else {
                radio_teach_hint.setVisibility(View.GONE);
            }

            if (msgcenter.getNew_student_order_count() != 0) {

                radio_learn_hint.setVisibility(View.VISIBLE);
            } else {
                radio_learn_hint.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed by returning true and opens the exit prompt instead of closing; every
        // other key returns false without reaching the base handler.
        boolean result = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                result = true;
                cancellationInfo();
            }
            break;
            default:
                break;
        }
        return result;
    }

    private void cancellationInfo() {
        // Passes the title, the confirm and cancel labels, and the exit question to CustomDialog;
        // only the confirm path (ok_flag true) finishes the activity, and cancel leaves it
        // running.
        CustomDialog dialog = new CustomDialog(this, "提示", "确认", "取消",
                "是否退出学学看！");
        dialog.setOnClickListener(new CustomDialog.onClickListener() {
            @Override
            public void oncClick(boolean ok_flag) {
                if (ok_flag) {
                    finish();
                }
            }
        });
    }

}
