/*
 * Shows the signed-in user's profile page (avatar, nickname, level badges, follow and fan counts
 * and a new-fans marker) and routes its buttons to other screens. The data comes from the shared
 * xxcDataManager: initData and update ask it to refresh the user info, and the page redraws when
 * BaseFragment passes on a UserInfo_Changed message. A MessageCenter_Changed message updates the
 * marker. _userinfo holds the last record read from the manager, and the click handlers use it, so
 * they do nothing until a record exists.
 */
package com.pribeza.appointcoursesystem.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.activity.AboutXXCActivity;
import com.pribeza.appointcoursesystem.activity.BasicMessageActivity;
import com.pribeza.appointcoursesystem.activity.FavoriteActivity;
import com.pribeza.appointcoursesystem.activity.FollowActivity;
import com.pribeza.appointcoursesystem.activity.MyWalletActivity;
import com.pribeza.appointcoursesystem.activity.NotificationActivity;
import com.pribeza.appointcoursesystem.activity.TeacherInfoActivity;
import com.pribeza.appointcoursesystem.activity.base.BaseFragment;
import com.pribeza.appointcoursesystem.activity.recomend.RecomendAchievedActivity;
import com.pribeza.appointcoursesystem.common.ImageLoaderUtils;
import com.pribeza.appointcoursesystem.common.MyApplication;
import com.pribeza.appointcoursesystem.data.Constant;
import com.pribeza.appointcoursesystem.data.CourseTypeDate;
import com.pribeza.appointcoursesystem.overwrite.CircleImageView;
import com.pribeza.appointcoursesystem.overwrite.SlideSwitch;
import com.pribeza.appointcoursesystem.utils.HandlerUtils;
import com.pribeza.appointcoursesystem.utils.StringUtils;
import com.pribeza.appointcoursesystem.utils.ToolsUtils;
import com.pribeza.appointcoursesystem.utils.annotation.ViewInject;
import com.pribeza.appointcoursesystem.xxcobj.xxcDataManager;
import com.pribeza.appointcoursesystem.xxcobj.xxcmessage_center;
import com.pribeza.appointcoursesystem.xxcobj.xxcuser;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 自我主页
 */
public class SelfInfoFragment extends BaseFragment {
    @ViewInject(id = R.id.head_title)
    private TextView head_title;
    @ViewInject(id = R.id.self_set)
    private ImageView self_set;
    @ViewInject(id = R.id.self_info_grade_v1)
    private ImageView _grade_v1;
    @ViewInject(id = R.id.self_info_grade_v2)
    private ImageView _grade_v2;
    @ViewInject(id = R.id.self_info_grade_v3)
    private ImageView _grade_v3;
    @ViewInject(id = R.id.self_info_grade_v4)
    private ImageView _grade_v4;

    @ViewInject(id = R.id.self_head_img)
    private CircleImageView self_head_img;
    @ViewInject(id = R.id.self_name_txt)
    private TextView self_name_txt;
    @ViewInject(id = R.id.self_attrntion_num)
    private TextView _attrntion_num;
    @ViewInject(id = R.id.self_fans_num)
    private TextView _fans_num;
    @ViewInject(id = R.id.self_noti_mark)
    private View _noti_mark;
    @ViewInject(id = R.id.self_noti_layout)
    private RelativeLayout _noti_layout;

    @ViewInject(id = R.id.self_homepage_btn)
    private Button _homepage_btn;
    @ViewInject(id = R.id.self_about_web_btn)
    private Button _about_web_btn;
    @ViewInject(id = R.id.self_clear_slideswitch)
    private SlideSwitch _clear_slideswitch;

    @ViewInject(id = R.id.self_recommend_layout)
    private LinearLayout _recommend_layout;
    @ViewInject(id = R.id.self_favorite_layout)
    private LinearLayout _favorite_layout;
    @ViewInject(id = R.id.self_wallet_layout)
    private LinearLayout _wallet_layout;

    @ViewInject(id = R.id.self_relation_layout)
    private RelativeLayout _relation_layout;

    /**
     * Filled only by updateView. It stays null until the data manager has a user record, and the
     * homepage, follow and fan handlers check it before they use it.
     */
    private xxcuser _userinfo;
    /**
     * Set in update once a refresh request is sent and cleared when UserInfo_Changed arrives. It
     * keeps repeated update calls from sending more requests while one is still pending.
     */
    private boolean isRuning;

    @Override
    public View setContentView(LayoutInflater inflater, ViewGroup container,
                               Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_selfinfo_layout, null, false);
    }

    @Override
    public void initView() {
        // Sets the title before the base class runs its own view setup.
        head_title.setText("我的");
        super.initView();
    }

    @Override
    public void initData() {
        // Starts a refresh and then draws whatever record is cached right now. The refreshed data
        // is drawn later, when the UserInfo_Changed message reaches onMessageReceiver.
        xxcDataManager.GetInstance().checkAndUpdateUserInfo(true);
        updateView();
    }

    /**
     * Copies the manager's current user record into _userinfo and fills the header views from it.
     * If there is no record yet, the views keep their old contents.
     */
    private void updateView() {
        _userinfo = xxcDataManager.GetInstance().getUserInfo();
        if (_userinfo != null) {
            // If the icon URL is empty, no image load is started, so the view keeps its current
            // image.
            if (StringUtils.isNotNullString(_userinfo.getIcon_url())) {
                ImageLoader.getInstance().displayImage(_userinfo.getIcon_url(), self_head_img,
                        ImageLoaderUtils.initOptions());
            }
            self_name_txt.setText(StringUtils.formatString(_userinfo
                    .getNickname()));
            int level = _userinfo.getLevel();
            // The four badge views are passed together with the level, and CourseTypeDate decides
            // how they show it.
            CourseTypeDate.setTeachLevel(level, _grade_v1, _grade_v2, _grade_v3, _grade_v4);
            _attrntion_num.setText("关注 " +
                    _userinfo.getFollow_count());
            _fans_num.setText("粉丝 " +
                    _userinfo.getFans_count());
        }
    }

    /**
     * Shows the notification marker when the message center reports new fans and hides it when the
     * count is zero. If the manager has no message center yet, the marker is left as it is.
     */
    void updateMark() {
        xxcmessage_center msgcenter = xxcDataManager.GetInstance()
                .getMsgCenter();
        if (msgcenter != null) {
            if (msgcenter.getNew_fans_count() != 0) {
                _noti_mark.setVisibility(View.VISIBLE);
            } else {
                _noti_mark.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void initListener() {

        // 我的主页
        _homepage_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (_userinfo != null) {
                    Intent intent = new Intent(fatherActivity,
                            TeacherInfoActivity.class);
                    // The target page gets the user's own id, so it shows this user's profile.
                    intent.putExtra("teacher_id", _userinfo.getId());
                    startActivity(intent);
                }
            }
        });
        // 关于我们
        _about_web_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intentAbout = new Intent(fatherActivity,
                        AboutXXCActivity.class);
                startActivity(intentAbout);
            }
        });
        // 设置按钮点击
        self_set.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intentBaseInfo = new Intent(fatherActivity,
                        BasicMessageActivity.class);
                // Called on the fragment, not on fatherActivity, so the result comes back to this
                // fragment under the request code RequestCoude_BasicMessageActivity.
                SelfInfoFragment.this.startActivityForResult(intentBaseInfo,
                        Constant.RequestCoude_BasicMessageActivity);
            }
        });
        // 清除缓存
        _clear_slideswitch
                .setOnSwitchChangedListener(new SlideSwitch.OnSwitchChangedListener() {

                    @Override
                    public void onSwitchChanged(SlideSwitch obj, int status) {
                        // Only status 1 does anything, and other statuses are ignored. After the
                        // cache is cleared and the toast is shown, the switch is reset to off
                        // after 300 ms, so it works as a one-shot button and not as a setting that
                        // stays on.
                        if (status == 1) {
                            MyApplication.cleanCache();
                            StringUtils.setToast(fatherActivity, "清除成功");
                            // 300毫秒后复位
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    _clear_slideswitch.setStatus(false);
                                }
                            }, 300);
                        }
                    }
                });
        // 联系我们
        _relation_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Hands the number and the confirmation prompt to ToolsUtils, which takes care of
                // the dial step.
                ToolsUtils.playPhomeNumber(fatherActivity, "4000000000", "是否拨打学学看客服电话？");
            }
        });
        // 进入通知页面
        _noti_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intentBaseInfo = new Intent(fatherActivity,
                        NotificationActivity.class);
                SelfInfoFragment.this.startActivity(intentBaseInfo);
            }
        });

        // //////推荐的成就//////
        _recommend_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intentRecommend = new Intent(fatherActivity,
                        RecomendAchievedActivity.class);
                startActivity(intentRecommend);
            }
        });
        // 收藏
        _favorite_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intentFavorite = new Intent(fatherActivity,
                        FavoriteActivity.class);
                startActivity(intentFavorite);
            }
        });

        // 我的钱包
        _wallet_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intentBaseInfo = new Intent(fatherActivity,
                        MyWalletActivity.class);
                SelfInfoFragment.this.startActivity(intentBaseInfo);
            }
        });


        // 关注人数
        _attrntion_num.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the list only when there is a record and its follow count is not the text
                // "0". Extra value 0 asks FollowActivity for the followed list.
                if (_userinfo != null && !_userinfo.getFollow_count().equals("0")) {
                    Intent intentFollow = new Intent(fatherActivity,
                            FollowActivity.class);
                    intentFollow.putExtra("param_string_type", 0);
                    startActivity(intentFollow);
                }

            }
        });
        // 粉丝人数
        _fans_num.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Same check as the follow count, using the fan count. Extra value 1 asks
                // FollowActivity for the fan list.
                if (_userinfo != null && !_userinfo.getFans_count().equals("0")) {
                    Intent intentFollow = new Intent(fatherActivity,
                            FollowActivity.class);
                    intentFollow.putExtra("param_string_type", 1);
                    startActivity(intentFollow);
                }
            }
        });
    }

    @Override
    public void onMessageReceiver(Message msg) {
        super.onMessageReceiver(msg);
        // The two message checks are independent, so a message is handled by whichever branch
        // matches its what code.
        if (msg.what == HandlerUtils.MessageCenter_Changed) {
            // 处理接受通知
            updateMark();

        }
        if (msg.what == HandlerUtils.UserInfo_Changed) {
            // Clearing the flag first means the next update call can send a new refresh request.
            isRuning = false;
            updateView();


        }
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void update(Bundle bundle) {
        // Example: the first update call sends a request and sets isRuning. A second call before
        // UserInfo_Changed arrives does nothing. After the message clears the flag, the next call
        // sends a request again.
        if (!isRuning) {
            xxcDataManager.GetInstance().checkAndUpdateUserInfo(true);
            isRuning = true;
        }
    }
}
