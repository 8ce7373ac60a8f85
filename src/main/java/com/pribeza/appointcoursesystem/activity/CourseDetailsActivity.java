/*
 * Shows one course's detail screen and lets the user favorite, share, evaluate and book that
 * course. initIntent resolves the course, from xxcDataManager's local cache or by a network
 * request; updateViewInfo then fills every section from _course, and it runs again whenever
 * onMessageReceiver sees CourseListData_Changed. Listeners set up in initListener start the
 * favorite, order, share, map, teacher and comment flows. The favorite and order requests share
 * the _isRuning flag, which lets only one run at a time. Photo heights are measured on a
 * background AsyncTask before the content list adapter is built.
 */
package com.pribeza.appointcoursesystem.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.activity.Adapter.CourseDetailsContentAdapter;
import com.pribeza.appointcoursesystem.activity.Adapter.LessonTimeListAdapter;
import com.pribeza.appointcoursesystem.activity.Adapter.LessonTimeSettingAdapter;
import com.pribeza.appointcoursesystem.activity.Adapter.ViewPagerPagerAdapter;
import com.pribeza.appointcoursesystem.activity.base.BaseActivity;
import com.pribeza.appointcoursesystem.activity.order.OrderWaitPayActivity;
import com.pribeza.appointcoursesystem.alertDialog.SubscribeDialog;
import com.pribeza.appointcoursesystem.common.ImageLoaderUtils;
import com.pribeza.appointcoursesystem.data.Constant;
import com.pribeza.appointcoursesystem.data.CourseTypeDate;
import com.pribeza.appointcoursesystem.interfaceSelect.INterButton;
import com.pribeza.appointcoursesystem.overwrite.CircleImageView;
import com.pribeza.appointcoursesystem.overwrite.CustomTextView;
import com.pribeza.appointcoursesystem.overwrite.MyGridView;
import com.pribeza.appointcoursesystem.overwrite.scrollzoom.PullToZoomScrollViewEx;
import com.pribeza.appointcoursesystem.sharesdk.ShareDialogUtil;
import com.pribeza.appointcoursesystem.utils.BitSet64;
import com.pribeza.appointcoursesystem.utils.HandlerUtils;
import com.pribeza.appointcoursesystem.utils.StringUtils;
import com.pribeza.appointcoursesystem.utils.ToolsUtils;
import com.pribeza.appointcoursesystem.utils.Utility;
import com.pribeza.appointcoursesystem.utils.annotation.ViewInject;
import com.pribeza.appointcoursesystem.utils.http.HttpClient;
import com.pribeza.appointcoursesystem.utils.http.HttpUtil;
import com.pribeza.appointcoursesystem.utils.http.NetworkSession;
import com.pribeza.appointcoursesystem.utils.http.OnHttpResonseHandler;
import com.pribeza.appointcoursesystem.xxcobj.xxcConstanDefine;
import com.pribeza.appointcoursesystem.xxcobj.xxcDataManager;
import com.pribeza.appointcoursesystem.xxcobj.xxcalbum;
import com.pribeza.appointcoursesystem.xxcobj.xxcbookmark_course;
import com.pribeza.appointcoursesystem.xxcobj.xxccourse;
import com.pribeza.appointcoursesystem.xxcobj.xxccourse_confirm;
import com.pribeza.appointcoursesystem.xxcobj.xxcorder_comment;
import com.pribeza.appointcoursesystem.xxcobj.xxcphoto;
import com.pribeza.appointcoursesystem.xxcobj.xxcuser;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 类描述：找课程 浏览课程
 */
public class CourseDetailsActivity extends BaseActivity implements View.OnClickListener, Handler.Callback {
    /**
     * Intent extra key for the course id; requestAddBookMarks also uses it as the POST parameter
     * name.
     */
    public static final String Param_int_CourseId = "course_id";
    public static final String Param_int_OpenType = "open_type";
    /**
     * 默认值，通过其他渠道进来
     */
    public static final int OpenType_Value_Normal = 0;
    /**
     * 代表从搜索界面
     */
    public static final int OpenType_Value_FromSearch = 1;

    /**
     * 代表从订单界面进入的
     */
    public static final int OpenType_Value_FromOrder = 2;

    /**
     * Holds one of the OpenType_Value_* constants read from the intent; only
     * OpenType_Value_FromSearch changes behaviour, by skipping the local cache lookup.
     */
    private int _open_type = OpenType_Value_Normal;
    /**
     * 课程标题
     */
    private TextView _course_title;
    /**
     * 课程价格
     */
    private CustomTextView _course_price;

    /**
     * 不安全标签
     */
    private TextView _course_tag_risk;
    /**
     * 无条件退款
     */
    private TextView _course_tag_refunsh;
    /**
     * 折扣标签
     */
    private TextView _course_tag_discount;
    /**
     * 时间
     */
    private TextView _course_hours;
    /**
     * 课程类型
     */
    private TextView _course_type;
    /**
     * 课时数
     */
    private TextView _course_lesson_num;
    /**
     * 课程简述
     */
    private TextView _course_short_describe;
    /**
     * 适合人群
     */
    private TextView _course_suit_pepole;
    /**
     * 上课地址
     */
    private TextView _course_adress_content;
    /**
     * 上课时段
     */
    private MyGridView _course_time_gridview;
    /**
     * 计划补充
     */
    private TextView _course_time_remark;
    /**
     * 咨询
     */
    private TextView _course_consult;
    /**
     * 预约
     */
    private TextView _course_subscribe;
    /**
     * 老师头像
     */
    private CircleImageView _course_teacher_avatar;

    /**
     * 老师名称
     */
    private TextView _course_teachername;
    
    /**
     * Shows an organization icon, a gender icon, or is hidden, chosen in updateViewInfo from the
     * owner's identity and gender.
     */
    private ImageView _course_gender;

    /**
     * 教师等级图标
     */
    private ImageView _teacher_grade_v1;
    /**
     * The four grade icons are always passed together to CourseTypeDate.setTeachLevel, which
     * decides from the owner level how they display.
     */
    private ImageView _teacher_grade_v2;
    private ImageView _teacher_grade_v3;
    private ImageView _teacher_grade_v4;

    /**
     * 老师认证布局
     */
    @ViewInject(id = R.id.course_authentication_imageview)
    private ImageView _authentication_imageview;
    @ViewInject(id = R.id.course_authentication_text)
    private TextView _authentication_text;
    /**
     * Shown when the owner is certified, set INVISIBLE otherwise so its space stays reserved.
     */
    private LinearLayout _authentication_layout;

    /**
     * The course on screen; null until found in the cache or replaced after a network response,
     * and every handler checks it or relies on it being set.
     */
    private xxccourse _course;
    /**
     * Course id from the intent; 0 means no id was passed, and then no data is requested and the
     * screen stays unfilled.
     */
    private int _course_id;

    /**
     * 课程评价布局
     */
    @ViewInject(id = R.id.course_details_evaluate_layout)
    private LinearLayout _course_evaluate_layout;

    /**
     * 课程评价数量
     */
    @ViewInject(id = R.id.course_evaluate_num)
    private TextView _course_evaluate_num;
    /**
     * Avatar, name, content and date of the first entry in the course's last few comments, filled
     * only when the comment count is non-zero.
     */
    @ViewInject(id = R.id.course_comment_avatar)
    private CircleImageView course_comment_avatar;
    @ViewInject(id = R.id.course_comment_name)
    private TextView course_comment_name;
    @ViewInject(id = R.id.course_comment_content)
    private TextView course_comment_content;
    @ViewInject(id = R.id.course_comment_date)
    private TextView course_comment_date;

    /**
     * 查看全部评价
     */
    @ViewInject(id = R.id.evaluate_details)
    private TextView _evaluate_details;
    /**
     * 课程详情内容
     */
    @ViewInject(id = R.id.course_content_list)
    private ListView course_content_list;

    /**
     * 上课地址
     */
    @ViewInject(id = R.id.course_adress_content_navigation)
    private TextView _detail_adress_content;

    /**
     * 上课地址布局
     */
    @ViewInject(id = R.id.course_details_address_layout)
    private RelativeLayout course_details_address_layout;
    
    /**
     * 上课时间
     */
     @ViewInject(id = R.id.course_details_time_list)
     private ListView course_details_time_list;

    @ViewInject(id = R.id.line_content_navigation)
    private View line_content_navigation;
    /**
     * 拉伸ScrollView
     */
    private PullToZoomScrollViewEx _details_scroll;

    /**
     * 顶部布局
     */
    private RelativeLayout _course_head_relat;

    /**
     * Divider under the top bar, shown together with the white header background once the scroll
     * view reports the header should appear.
     */
    View _head_line_view;
    /**
     * 顶部标题
     */
    private TextView _head_title;

    /**
     * 顶部分享按钮
     */
    private ImageView _head_share;

    /**
     * 顶部收藏
     */
    private ImageView _head_favorite;

    /**
     * 顶部返回按钮
     */
    private ImageView _teachApp_backimage;
    /**
     * 课程介绍图片
     */
    private ViewPager viewPager;
    /**
     * viewPager显示文字
     */
    private TextView viewPager_text;

    /**
     * Remembers the current header state so repeated scroll callbacks only change views when the
     * state actually flips.
     */
    private boolean isVisibleHead = false;

    /**
     * Spinner over the image pager, hidden as soon as any pager image finishes loading or fails.
     */
    private ProgressBar course_progressBar;
    /**
     * 预约对话框
     */
    private SubscribeDialog _subscribeDialog;

    /**
     * 快速评价布局
     */
    @ViewInject(id = R.id.course_quick_evaluate_layout)
    private LinearLayout course_quick_evaluate_layout;
    /**
     * 快速评价
     */
    @ViewInject(id = R.id.course_quick_evaluate)
    private TextView course_quick_evaluate;

    /**
     * Sets the layout and initializes ShareSDK with this activity, which the share dialog opened
     * from the header needs.
     */
    @Override
    public void setContentView() {
        setContentView(R.layout.activity_course_details_layout);
        ShareSDK.initSDK(this);
    }

    /**
     * Resolves _course from the intent extras; a missing course id defaults to 0, which skips all
     * loading.
     */
    @Override
    public void initIntent() {
        _course_id = getIntent().getIntExtra(Param_int_CourseId, 0);
        _open_type = getIntent().getIntExtra(Param_int_OpenType, OpenType_Value_Normal);
        if (_course_id != 0) {
            // From search the local cache has no entry for this course, so the network is asked
            // directly.
            if (_open_type == OpenType_Value_FromSearch) {
                //从搜索界面进入，本地没有课程信息
                requestCourseData(_course_id);
            } else {
                // Other entry points try the cache first and fall back to the network only when
                // the id is not found there.
                _course = xxcDataManager.GetInstance().findCourseByID(_course_id);//根据ID查找本地数据
                if (_course == null) {
                    requestCourseData(_course_id);//根本没有数据则请求网络
                }
            }
        }
    }

    @Override
    public void initView() {
        _course_title = (TextView) findViewById(R.id.course_details_title);
        _course_price = (CustomTextView) findViewById(R.id.course_details_price);
        _course_tag_risk = (TextView) findViewById(R.id.course_details_tag_risk);
        _course_tag_refunsh = (TextView) findViewById(R.id.course_details_tag_refunsh);
        _course_tag_discount = (TextView) findViewById(R.id.course_details_tag_discount);
        //教师信息
        _course_teacher_avatar = (CircleImageView) findViewById(R.id.course_details_avatar);
        _course_teachername = (TextView) findViewById(R.id.course_details_teachername);
        _course_gender = (ImageView) findViewById(R.id.course_gender_img);
        _teacher_grade_v1 = (ImageView) findViewById(R.id.course_details_teacher_grade_v1);
        _teacher_grade_v2 = (ImageView) findViewById(R.id.course_details_teacher_grade_v2);
        _teacher_grade_v3 = (ImageView) findViewById(R.id.course_details_teacher_grade_v3);
        _teacher_grade_v4 = (ImageView) findViewById(R.id.course_details_teacher_grade_v4);
        _authentication_layout = (LinearLayout) findViewById(R.id.course_authentication_layout);
        //课程信息
        _course_hours = (TextView) findViewById(R.id.course_hours);
        _course_type = (TextView) findViewById(R.id.course_type);
        _course_lesson_num = (TextView) findViewById(R.id.course_lesson_num);
        _course_short_describe = (TextView) findViewById(R.id.course_short_describe);
        _course_suit_pepole = (TextView) findViewById(R.id.course_suit_pepole);
        _course_adress_content = (TextView) findViewById(R.id.course_adress_content);
        _course_time_gridview = (MyGridView) findViewById(R.id.course_details_time_gridview);
        _course_time_remark = (TextView) findViewById(R.id.course_details_time_remark);
        //预约评论模块
        _course_consult = (TextView) findViewById(R.id.course_details_consult);
        _course_subscribe = (TextView) findViewById(R.id.course_details_subscribe);
        //可下拉ScrollView
        _details_scroll = (PullToZoomScrollViewEx) findViewById(R.id.course_details_scroll);
        //顶部布局
        _course_head_relat = (RelativeLayout) findViewById(R.id.course_details_head_relat);
        _head_line_view = findViewById(R.id.head_line_view);
        _head_title = (TextView) findViewById(R.id.head_title);
        _head_share = (ImageView) findViewById(R.id.head_share);
        _head_favorite = (ImageView) findViewById(R.id.head_favorite);
        _teachApp_backimage = (ImageView) findViewById(R.id.teachApp_backimage);
        //课程信息介绍
        viewPager = (ViewPager) findViewById(R.id.course_viewPager);
        viewPager_text = (TextView) findViewById(R.id.course_viewPager_text);
        course_progressBar = (ProgressBar) findViewById(R.id.course_progressBar);

        // Hands this activity to the pull-to-zoom scroll view, which later drives the header
        // through the listener set in initListener.
        _details_scroll.initSelfView(this);
    }

    @Override
    public void initListener() {

        // The scroll view calls visiblesHead or InvisiblesHead as the content scrolls, switching
        // the top bar between a transparent overlay and a white bar with title and divider.
        _details_scroll.setChangeTitleLayoutListener(new PullToZoomScrollViewEx.IChangeTitleLayout() {
            @Override
            public void StratLoad() {
            }

            @Override
            public void visiblesHead() {
                // Only acts on a hidden-to-visible change, so repeated calls during one scroll
                // cost nothing.
                if (!isVisibleHead) {
                    isVisibleHead = true;
                    _head_title.setVisibility(View.VISIBLE);
                    _course_head_relat.setBackgroundColor(getResColor(R.color.white));
                    _head_line_view.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void InvisiblesHead() {
                // Mirror of visiblesHead: only acts on a visible-to-hidden change, restoring the
                // transparent background and hiding the divider.
                if (isVisibleHead) {
                    isVisibleHead = false;
                    _head_title.setVisibility(View.INVISIBLE);
                    _course_head_relat.setBackgroundColor(getResColor(R.color.transparent));
                    _head_line_view.setVisibility(View.GONE);
                }
            }
        });

        // Opens the full comment list for this course id; the result comes back in
        // onActivityResult under RequestCoude_CourseCommentActivity, where nothing is done with
        // it.
        _evaluate_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //评论详情
                Intent intent = new Intent(CourseDetailsActivity.this, CourseCommentActivity.class);
                intent.putExtra(CourseDetailsActivity.Param_int_CourseId, _course_id);
                startActivityForResult(intent, Constant.RequestCoude_CourseCommentActivity);
            }


        });

        course_quick_evaluate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Blocks owners from evaluating their own course by comparing the logged-in user's
                // id with the course owner id; with no user or no course loaded the check passes
                // through.
                xxcuser self = xxcDataManager.GetInstance().getUserInfo();
                if (self != null && _course != null && self.getId() == _course.getOwner()) {
                    setToast("不能评论自己的课程");
                    return;
                }
                Intent intent = new Intent(CourseDetailsActivity.this, EvaluateActivity.class);
                intent.putExtra(EvaluateActivity.Param_Course_Id, _course_id);
                intent.putExtra(EvaluateActivity.Param_Course_Name, _course.getTitle());
                intent.putExtra(EvaluateActivity.Param_Teacher_Name, _course.getOwner_nickname());
                // Comment type 0 marks a course evaluation; onActivityResult refetches the course
                // when EvaluateActivity returns this type with result code 1.
                intent.putExtra(EvaluateActivity.Param_Comment_Type, 0);
                startActivityForResult(intent, Constant.RequestCoude_EvaluateActivity);


            }
        });
        _course_consult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        _course_subscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Booking needs a logged-in user; otherwise only a toast is shown.
                if (xxcDataManager.GetInstance().get_is_Login() == false) {
                    setToast(getResString(R.string.text_1_7v3_13));
                    return;
                }

                // The booking dialog opens only for a loaded course in published status;
                // updateViewInfo relabels and greys this button for unpublished or paused courses.
                if (_course != null && _course.isPublishedStatus()) {
                    _subscribeDialog = SubscribeDialog.getInstance(_course);
                    _subscribeDialog.setCancelable(false);
                    _subscribeDialog.initialize();
                    _subscribeDialog.setListener(new INterButton() {
                        @Override
                        public void PositiveButton() {
                            // _isRuning is shared with the favorite requests; while any of them is
                            // in flight a second confirm only shows a toast, and
                            // requestCreateOrder's onFinish clears it.
                            if (_isRuning) {
                                setToast(getString(R.string.text_1_7v3_30));
                                return;
                            } else {
                                _isRuning = true;
                                // The lesson mode picked in the dialog is the only value sent to
                                // requestCreateOrder besides the course id.
                                String lessonMode = _subscribeDialog.getLessonMode();

                                requestCreateOrder(lessonMode);
                            }
                        }

                        @Override
                        public void NegativeButton() {

                        }
                    });
                    _subscribeDialog.show();

                }

            }
        });

        _teachApp_backimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        _head_favorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Favoriting needs a loaded course and a login; the _isRuning flag is set here and
                // cleared in the request's onFinish, so taps during a request are refused with a
                // toast.
                if (_course != null) {
                    if (xxcDataManager.GetInstance().get_is_Login() == false) {
                       setToast(getResString(R.string.text_1_7v3_13));
                    } else {
                        if (_isRuning) {
                            setToast(getString(R.string.text_1_7v3_30));
                            return;
                        } else {
                            _isRuning = true;
                        }

                        // The current bookmark state decides the direction: a bookmarked course is
                        // removed with DELETE, otherwise it is added with POST.
                        if (_course.isBookmark()) {
                            requestCancelBookMarks();
                        } else {
                            requestAddBookMarks();
                        }
                    }
                }
            }
        });

        _head_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (_course != null) {
                    // Sharing needs an album whose first photo, in getPhotosByOrder order, has a
                    // non-empty URL; that URL becomes the share image.
                    ArrayList<xxcphoto> photos = null;
                    String url = null;
                    boolean isCanShare = true;
                    xxcalbum bean = _course.getAlbum_obj();
                    // Each missing step (no album, empty photo list, empty URL) clears isCanShare,
                    // leading to the same toast.
                    if (bean == null) {
                        isCanShare = false;
                    } else {
                        photos = bean.getPhotosByOrder();
                        if (photos != null && photos.size() != 0) {
                            url = photos.get(0).getUrl();
                            if (StringUtils.isNullString(url)) {
                                isCanShare = false;
                            }
                        } else {
                            isCanShare = false;
                        }
                    }

                    if (isCanShare) {
                        // The share link comes from getCourse_share_url passed through
                        // StringUtils.formatString; the title text is the fixed string "分享".
                        ShareDialogUtil shareDialogUtil = ShareDialogUtil.getInstance(1);
                        shareDialogUtil.initShareCourse(StringUtils.formatString(_course.getCourse_share_url()), "分享", url);
                        shareDialogUtil.show();
                    } else {
                        setToast("无课程图片不能分享！");
                    }
                }
            }
        });

        // Opens the owner's profile, passing the owner id under the "teacher_id" key.
        _course_teacher_avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (_course != null) {
                    Intent intent = new Intent(CourseDetailsActivity.this, TeacherInfoActivity.class);
                    intent.putExtra("teacher_id", _course.getOwner());
                    startActivity(intent);
                }
            }
        });

        //点击地址跳转地图
        course_details_address_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the course longitude and latitude to the map screen under the
                // param_string_longitude and param_string_latitude keys; nothing happens before
                // the course is loaded.
                if (_course != null) {
                    Intent intent = new Intent(CourseDetailsActivity.this, CourseMapActivity.class);
                    intent.putExtra("param_string_longitude", _course.getLon());
                    intent.putExtra("param_string_latitude", _course.getLat());
                    startActivity(intent);
                }

            }
        });
    }

    /**
     * Fills the views once from whatever initIntent found; when the course only arrives later from
     * the network, onMessageReceiver calls updateViewInfo again.
     */
    @Override
    public void initData() {
        updateViewInfo();
    }

    /**
     * Writes every section of the screen from _course and does nothing while it is null. It needs
     * the views looked up in initView, and it may run more than once, since onMessageReceiver
     * calls it after each cache change.
     */
    private void updateViewInfo() {
        if (_course != null) {
            // The risk tag is shown only when isZeroSafe is true; the refund tag is always shown,
            // with one of two texts.
            if (_course.isZeroSafe()) {
                _course_tag_risk.setVisibility(View.VISIBLE);
            } else {
                _course_tag_risk.setVisibility(View.GONE);
            }

            if (_course.isUnconditionalRefund()) {
                _course_tag_refunsh.setText(getString(R.string.text_141));
            } else {
                _course_tag_refunsh.setText(getString(R.string.text_142));
            }

            _course_title.setText(_course.getTitle());
            _course_price.setText(_course.getDisplay_price());
            // A discount of exactly 1 hides the discount tag; any other value, for example 0.8, is
            // turned into label text by ToolsUtils.convertDiscount.
            if (_course.getDiscount() == 1) {
                _course_tag_discount.setVisibility(View.GONE);
            } else {
                _course_tag_discount.setVisibility(View.VISIBLE);
                _course_tag_discount.setText(ToolsUtils.convertDiscount(_course.getDiscount()));
            }

            //教师信息
            String teacher_icon = _course.getOwner_icon_url();
            imageLoader.displayImage(teacher_icon, _course_teacher_avatar, ImageLoaderUtils.initOptions());
            _course_teachername.setText(StringUtils.formatString(_course.getOwner_nickname()));
            
            // Organization owners get the organization icon; teacher owners get an icon for gender
            // "female" or "man"; any other gender or identity hides the view.
            if (_course.isOrganizationIdentity()) {
                _course_gender.setImageResource(R.drawable.icon_jigou_orange_40x40);
            } else if (_course.isTeacherIdentity()) {
                if (_course.getOwner_gender().equals("female")) {
                    _course_gender.setImageResource(R.drawable.icon_gril_red_40x40);
                } else if (_course.getOwner_gender().equals("man")) {
                    _course_gender.setImageResource(R.drawable.icon_boy_blue_40x40);
                } else {
                    _course_gender.setVisibility(View.GONE);
                }
            } else {
                _course_gender.setVisibility(View.GONE);
            }
            

            // The numeric owner level is turned into the four grade icons by
            // CourseTypeDate.setTeachLevel.
            int level = _course.getOwner_level();
            CourseTypeDate.setTeachLevel(level, _teacher_grade_v1, _teacher_grade_v2, _teacher_grade_v3, _teacher_grade_v4);
            // For a certified owner, identity "teacher" selects the blue verified icon and teacher
            // text; any other identity string gets the organization certification icon and text.
            if (_course.isOwner_certify()) {
                _authentication_layout.setVisibility(View.VISIBLE);
                if (_course.getOwner_identity().equals("teacher")) {
                    _authentication_imageview.setImageResource(R.drawable.icon_60x60_verify_blue);
                    _authentication_text.setText(getResString(R.string.text_v2_4_0_5));
                } else {
                    _authentication_imageview.setImageResource(R.drawable.icon_jigourenzhen_32x40);
                    _authentication_text.setText(getResString(R.string.text_v2_4_0_6));
                }

            } else {
                _authentication_layout.setVisibility(View.INVISIBLE);
            }

            // For unpublished or paused courses the booking button shows the status name from
            // xxcConstanDefine.CourseStaus2CN in grey on white, matching the subscribe listener,
            // which only opens the dialog for published courses.
            if (_course.isUnpublishedStatus() || _course.isPauseStatus()) {
                _course_subscribe.setText(xxcConstanDefine.CourseStaus2CN(_course.getSubmit_status()));
                _course_subscribe.setTextColor(getResColor(R.color.color_font_gray1));
                _course_subscribe.setBackgroundColor(getResColor(R.color.white));
            }

            //课程信息部分
            _course_hours.setText(_course.getPeriod() + "分钟");
            // Period is shown with the suffix 分钟 and lesson count with 课时; for example a period of
            // 90 reads 90分钟. conversionSuitPepole then fills the suitable-audience line.
            _course_type.setText(ToolsUtils.typeConvert(_course.getClassmate_type()));
            _course_lesson_num.setText(_course.getLesson_count() + "课时");
            _course_short_describe.setText(StringUtils.formatString(_course.getIntro()));
            //适合人群 转换->
            conversionSuitPepole();


            _course_adress_content.setText(StringUtils.formatString(_course.getAddress()));

            // The detail address row and its divider line are shown together, only when the course
            // has a non-empty detail address.
            if (StringUtils.isNotNullString(_course.getDetail_address())) {
                _detail_adress_content.setText(StringUtils.formatString(_course.getDetail_address()));
                _detail_adress_content.setVisibility(View.VISIBLE);
                line_content_navigation.setVisibility(View.VISIBLE);
            } else {
                _detail_adress_content.setVisibility(View.GONE);
                line_content_navigation.setVisibility(View.GONE);
            }
           
            // Builds the time-slot grid and the time legend from the course's plan bit flags.
            setDataTimeGrid();

            // The plan supplement remark is hidden when empty and shown with its text otherwise.
            String plan_supplement = _course.getPlan_supplement();
            if (StringUtils.isNullString(plan_supplement)) {
                _course_time_remark.setVisibility(View.GONE);
            } else {
                _course_time_remark.setVisibility(View.VISIBLE);
                _course_time_remark.setText(plan_supplement);
            }


            // With no comments the quick-evaluate prompt replaces the comment block; otherwise the
            // count and the first recent comment are shown.
            if (_course.getComment_count() == 0) {

                _course_evaluate_layout.setVisibility(View.GONE);
                course_quick_evaluate_layout.setVisibility(View.VISIBLE);
            } else {


                _course_evaluate_layout.setVisibility(View.VISIBLE);
                course_quick_evaluate_layout.setVisibility(View.GONE);

                // The highlight runs from index 2 to 2 plus the digit count, skipping the
                // two-character prefix 已有; for 15 comments the indices are 2 and 4, bracketing the
                // digits "15".
                String comment_count = String.valueOf(_course.getComment_count());
                _course_evaluate_num.setText(StringUtils.setTextColor("已有" + comment_count + "条评论",
                        getResColor(R.color.color_green), 2, 2 + comment_count.length()));
                //课程评论Item赋值
                ArrayList<xxcorder_comment> commentList = _course.getLast_few_comment();

                // Only the first comment of getLast_few_comment is shown; an empty or null list
                // leaves the previous comment views as they were.
                if (commentList != null && commentList.size() > 0) {
                    xxcorder_comment commentBean = commentList.get(0);
                    if (commentBean != null) {
                        imageLoader.displayImage(StringUtils.formatString(commentBean.getOwner_icon_url()),
                                course_comment_avatar, ImageLoaderUtils.initOptions());
                        course_comment_name.setText(StringUtils.formatString(commentBean.getOwner_nickname()));
                        course_comment_content.setText(commentBean.getContent());
                        String dateTime = commentBean.getUpdated_at();
                        if (StringUtils.isNotNullString(dateTime)) {
                            // Only the first 10 characters of updated_at are displayed; a value
                            // shorter than 10 characters leaves the date view unchanged.
                            if (dateTime.length() >= 10) {
                                course_comment_date.setText(dateTime.substring(0, 10));
                            }
                        }
                    }
                }

            }

            //设置课程内容
            courseContens = new ArrayList<>();

            // Five text blocks are added in a fixed order (content, achive, teach method,
            // preparation, advert) and later handed to CourseDetailsContentAdapter together with
            // the photos and their heights.
            courseContens.add(StringUtils.formatString(_course.getCourse_content()));
            courseContens.add(StringUtils.formatString(_course.getAchive()));
            courseContens.add(StringUtils.formatString(_course.getTeach_method()));
            courseContens.add(StringUtils.formatString(_course.getPreparation()));
            courseContens.add(StringUtils.formatString(_course.getAdvert()));

            // Photos come from the album in getPhotosByOrder order; the same order drives the
            // pager, the height task and the content list.
            if (_course.getAlbum_obj() != null) {
                Contentphotos = _course.getAlbum_obj().getPhotosByOrder();
            }

            // Without photos an empty list is kept and no pager or content adapter is set up; with
            // photos the pager is built right away and the content list waits for
            // DownloadImageTask to measure heights.
            if (Contentphotos == null) {
                Contentphotos = new ArrayList<>();
            } else {
                //初始化课程介绍图片
                initViewPager(Contentphotos);
                new DownloadImageTask().execute(Contentphotos);
            }
            // Syncs the favorite icon with the course's bookmark flag each time the views are
            // refreshed.
            changeFavoriteState(_course.isBookmark());
        }
    }
    
    /**
     * 设置课程时间
     */
    private void setDataTimeGrid() {
        // The course plan value is read as bit flags; flag i marks whether time slot i of the
        // course_time array is selected, and the grid adapter receives both.
        BitSet64 _selected_lesson_time_flags = new BitSet64(_course.getPlan());
        List<String> _lesson_time_type_list = Arrays.asList(this.getResources().getStringArray(R.array.course_time));

        // course_time_list feeds a separate list view whose height is then set from its children
        // by Utility.setListViewHeightBasedOnChildren, so it can sit inside the scroll view.
        List<String> _time_type_list = Arrays.asList(this.getResources().getStringArray(R.array.course_time_list));


        LessonTimeSettingAdapter lessonTimeAdapter = new LessonTimeSettingAdapter(this.getApplication(), _lesson_time_type_list, _selected_lesson_time_flags, 1);
        _course_time_gridview.setAdapter(lessonTimeAdapter);

        LessonTimeListAdapter listAdapter = new LessonTimeListAdapter(this.getApplication(), _time_type_list);

        course_details_time_list.setAdapter(listAdapter);
        Utility.setListViewHeightBasedOnChildren(course_details_time_list);
        
    }

    /**
     * Builds the suitable-audience text by picking, for each index i of suitable_throng_str_list,
     * the name whose flag i is set in getTarget_customer. For example, with flags 0 and 2 set, the
     * names at positions 0 and 2 are joined by StringUtils.linkStringSpacing.
     */
    private void conversionSuitPepole() {

        BitSet64 _selected_suitable_throng_flags = new BitSet64(_course.getTarget_customer());//通过对象获取到服务器返回的人群分类信息（二进制）

        List<String> _suitable_throng_str_list = Arrays.asList(this.getResources().getStringArray(R.array.suitable_throng_str_list));//获取到了全部的人群的分类名称的数据


        ArrayList<String> selected_suitable_throng_names = new ArrayList<>();
        //循环判断比较
        for (int i = 0; i < _suitable_throng_str_list.size(); i++) {

            // Only indices inside the name array are checked, so flags beyond its length are
            // ignored.
            if (_selected_suitable_throng_flags.get(i) == true) {

                selected_suitable_throng_names.add(_suitable_throng_str_list.get(i));
            }
        }
        String linkBuffer = StringUtils.linkStringSpacing(selected_suitable_throng_names);
        _course_suit_pepole.setText(linkBuffer.toString());
    }

    /**
     * Photos shown in the pager and passed to the content adapter; set in updateViewInfo and read
     * later in DownloadImageTask.onPostExecute.
     */
    ArrayList<xxcphoto> Contentphotos;
    /**
     * The five content strings built in updateViewInfo, read by DownloadImageTask.onPostExecute
     * when it creates the content adapter.
     */
    ArrayList<String> courseContens;

    /**
     * Creates one center-cropped ImageView per photo and loads each URL into it; the views array
     * backs the pager adapter and supplies the page count for the "n/total" label.
     */
    private void initViewPager(List<xxcphoto> list) {
        final ImageView[] mImageViews = new ImageView[list.size()];
        for (int i = 0; i < mImageViews.length; i++) {
            ImageView imageView = new ImageView(this);
            mImageViews[i] = imageView;
            // The progress bar is hidden on the first image load that completes or fails,
            // whichever comes first.
            imageLoader.displayImage(list.get(i).getUrl(), imageView, ImageLoaderUtils.initOptions()
                    , new SimpleImageLoadingListener() {
                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    super.onLoadingFailed(imageUri, view, failReason);
                    course_progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    super.onLoadingComplete(imageUri, view, loadedImage);
                    course_progressBar.setVisibility(View.GONE);
                }
            });
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }

        ViewPagerPagerAdapter adapter = new ViewPagerPagerAdapter(mImageViews);
        viewPager.setAdapter(adapter);//给ViewPager设置适配器

        // Keeps viewPager_index in step with the selected page and updates the label; for page
        // index 2 of 5 it reads "3/5".
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int arg0) {
                viewPager_index = arg0;
                viewPager_text.setText(viewPager_index + 1 + "/" + mImageViews.length);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
        // Starts on the first page and shows "1/total" before any page change event fires.
        viewPager_index = 0;
        viewPager.setCurrentItem(viewPager_index);//设置当前显示标签页为第一页
        viewPager_text.setText(viewPager_index + 1 + "/" + list.size());

        // Tells a tap from a swipe: a touch that ends within 5 px of where it began on both axes
        // opens the full image viewer on the current page.
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Raw screen coordinates are stored so the distance stays correct even if
                        // the pager scrolls during the gesture.
                        currentX = event.getRawX();
                        currentY = event.getRawY();

                        break;
                    case MotionEvent.ACTION_UP:

                        // 几乎没有移动则视为点击，打开大图
                        float diffX = Math.abs(event.getRawX() - currentX);
                        float diffY = Math.abs(event.getRawY() - currentY);
                        // For example a 3 px drift counts as a tap, while a 6 px move on either
                        // axis counts as a drag and opens nothing.
                        if (diffX <= 5 && diffY <= 5) {
                            toShowImageActivity(viewPager_index);
                        }
                        break;
                }
                // Returning false leaves the event unconsumed, so the pager still handles swipes.
                return false;
            }
        });

    }

    /**
     * Screen position of the last ACTION_DOWN on the pager, compared on ACTION_UP to detect taps.
     */
    private float currentX = 0;
    private float currentY = 0;

    void toShowImageActivity(int position) {

        // Opens CourseImageActivity only when the album has at least one photo, passing the start
        // position and all photo URLs in getPhotosByOrder order.
        if (_course != null && _course.getAlbum_obj() != null
                && _course.getAlbum_obj().getPhotos() != null && _course.getAlbum_obj().getPhotos().size() > 0) {
            Bundle bundleItem = new Bundle();
            bundleItem.putInt("Param_String_Position", position);
            ArrayList<String> imageList = new ArrayList<String>();
            for (xxcphoto bean : _course.getAlbum_obj().getPhotosByOrder()) {
                imageList.add(bean.getUrl());
            }
            // The URL list travels as a Serializable ArrayList under the "Param_String_Data" key,
            // next to the position under "Param_String_Position".
            bundleItem.putSerializable("Param_String_Data", imageList);
            Intent intent = new Intent(CourseDetailsActivity.this, CourseImageActivity.class).putExtras(bundleItem);
            startActivity(intent);
        }

    }

    /**
     * Index of the page currently shown in the pager, used as the start position for the full
     * image viewer.
     */
    int viewPager_index = 0;

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

        }
    }

    /**
     * Returns a string resource as this screen's page name.
     */
    @Override
    public String getPageName() {
        return getResString(R.string.text_1_7v3_77);
    }


    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {

        }


        return false;
    }

    /**
     * Single in-flight guard shared by order creation and both bookmark requests; set before a
     * request starts and cleared in each request's onFinish.
     */
    private boolean _isRuning = false;

    /**
     * 通过我们自己http方式请求校验并创建订单
     *
     * @param lessonMode 模式
     */
    private void requestCreateOrder(String lessonMode) {
        // Sends the lesson mode and course id to be checked and turned into an order; on success
        // the confirmation moves on to the payment screen.
        NetworkSession.reqOrder_CourseConfirm(lessonMode, _course.getId(), new OnHttpResonseHandler() {
            @Override
            public void onSuccess(Object response) {
                //校验并创建订单返回成功  进入付款界面
                if (response instanceof xxccourse_confirm) {
                    // Only an xxccourse_confirm response continues: the dialog is closed and the
                    // payment screen opens with open_page 0 and the confirmation as a JSON string.
                    xxccourse_confirm cc = (xxccourse_confirm) response;
                    if (_subscribeDialog != null && _subscribeDialog.isShowing()) {
                        _subscribeDialog.dismiss();
                    }
                    Intent intent = new Intent(CourseDetailsActivity.this, OrderWaitPayActivity.class);
                    intent.putExtra("open_page", 0);
                    intent.putExtra("_course_confirm_json_data", cc.toJSONString());
                    startActivityForResult(intent, Constant.RequestCoude_OrderWaitPayActivity);
                }
            }

            // Runs after success or failure, closing the dialog if it is still up and clearing
            // _isRuning so the user can try again.
            @Override
            public void onFinish() {
                super.onFinish();
                if (_subscribeDialog != null && _subscribeDialog.isShowing()) {
                    _subscribeDialog.dismiss();
                }
                _isRuning = false;
            }
        });
    }

    /**
     * 请求课程信息
     *
     * @param course_id 课程ID
     */
    public void requestCourseData(int course_id) {
        // An id of 0 sends no request. On success the returned courses go into xxcDataManager;
        // this screen rereads the course when onMessageReceiver gets CourseListData_Changed.
        if (course_id != 0) {
            NetworkSession.requestCourseData(course_id, new OnHttpResonseHandler() {
                @Override
                public void onSuccess(Object response) {
                    // The response is cast to a list of courses and stored only when it holds at
                    // least one entry.
                    ArrayList<xxccourse> xxccourse_list = (ArrayList<xxccourse>) response;
                    if (xxccourse_list != null && xxccourse_list.size() > 0) {
                        xxcDataManager.GetInstance().updateCourseData(xxccourse_list);
                    }
                }

                /**
                 * 请求失败则不显示该课程
                 * @param statusCode
                 */
                @Override
                public void onFailure(int statusCode) {
                    super.onFailure(statusCode);
                    // On failure the user is sent to NullDataActivity with data_type 0 and this
                    // screen closes, so no half-filled course page is left open.
                    Intent intent = new Intent(CourseDetailsActivity.this, NullDataActivity.class);
                    intent.putExtra("data_type", 0);
                    startActivity(intent);
                    finish();
                }
            });
        }
    }

    /**
     * On CourseListData_Changed the course is fetched again from the cache by _course_id and all
     * views are refreshed; with a zero id nothing changes.
     */
    @Override
    public void onMessageReceiver(Message message) {
        switch (message.what) {
            case HandlerUtils.CourseListData_Changed:
                if (_course_id != 0) {
                    _course = xxcDataManager.GetInstance().findCourseByID(_course_id);
                    updateViewInfo();
                }
                break;
        }
    }

    /**
     * Shows the red collected icon when bookmarked and the grey one otherwise.
     */
    private void changeFavoriteState(boolean isFavorite) {
        if (isFavorite) {
            _head_favorite.setImageResource(R.drawable.button_collected_red_60x60);
        } else {
            _head_favorite.setImageResource(R.drawable.button_collect_gray_60x60);
        }
    }

    /**
     * 添加课程收藏
     */
    private void requestAddBookMarks() {
        // Posts the course id under the "course_id" key to add a bookmark; the caller has already
        // set _isRuning.
        RequestParams requestParams = new RequestParams();
        requestParams.put(Param_int_CourseId, String.valueOf(_course.getId()));
        HttpClient.post(HttpUtil.POST_COURSE_BOOTMARKS, requestParams, new OnHttpResonseHandler() {
            @Override
            public void onSuccess(Object response) {
                // The first bookmark in the response carries the updated course, which replaces
                // _course, is written to the cache and drives the icon; the whole list is then
                // handed to updateBookmarkData.
                ArrayList<xxcbookmark_course> bookmarks_list = (ArrayList<xxcbookmark_course>) response;
                if (bookmarks_list != null && bookmarks_list.size() > 0) {
                    xxcbookmark_course bookmark = bookmarks_list.get(0);
                    // A null course in the bookmark leaves the cache and icon untouched.
                    _course = bookmark.getCourse();
                    if (_course != null) {
                        xxcDataManager.GetInstance().updateCourseData(_course);
                        changeFavoriteState(_course.isBookmark());
                        xxcDataManager.GetInstance().updateBookmarkData(bookmarks_list);
                    }
                } else {
                    setToast("数据错误！");
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Clears the shared in-flight flag whatever the outcome.
                _isRuning = false;
            }
        });
    }

    /**
     * 取消课程收藏
     */
    private void requestCancelBookMarks() {
        // The course id is formatted into the DELETE URL template rather than sent as a parameter.
        String req_url = String.format(HttpUtil.DELETE_COURSE_BOOTMARKS, _course.getId());

        HttpClient.delete(req_url, null, new OnHttpResonseHandler() {
            @Override
            public void onSuccess(Object response) {
                // As for adding: the first bookmark's course replaces _course, the cache and icon
                // are updated, and that bookmark is removed from the stored bookmark data.
                ArrayList<xxcbookmark_course> bookmarks_list = (ArrayList<xxcbookmark_course>) response;
                if (bookmarks_list != null && bookmarks_list.size() > 0) {
                    xxcbookmark_course bookmark = bookmarks_list.get(0);
                    _course = bookmark.getCourse();
                    xxcDataManager.GetInstance().updateCourseData(_course);
                    changeFavoriteState(_course.isBookmark());
                    xxcDataManager.GetInstance().removeBookmarkData(bookmark);
                } else {
                    setToast("数据错误！");
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                _isRuning = false;
            }
        });
    }


    /**
     * Only evaluation results are handled: result code 1 with comment type 0 refetches the course
     * so the new comment and count appear.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case Constant.RequestCoude_EvaluateActivity:
                if (data != null && resultCode == 1) {
                    // A missing comment type defaults to 1, which does nothing, so only an
                    // explicit 0 triggers the refetch.
                    int comment_type = data.getIntExtra(EvaluateActivity.Param_Comment_Type, 1);
                    switch (comment_type) {
                        case 0:
                            requestCourseData(_course_id);
                            break;
                        case 1:

                            break;
                        case 2:

                            break;
                    }
                }
                break;
            case Constant.RequestCoude_CourseCommentActivity:

                break;
        }
    }

    /**
     * 异步获取课程图片的高度
     */
    private class DownloadImageTask extends AsyncTask<ArrayList<xxcphoto>, Void, ArrayList<Integer>> {


        /**
         * Measures each photo's height in order on a background thread; a failed photo yields 0,
         * so the result list always has one entry per photo.
         */
        protected ArrayList<Integer> doInBackground(ArrayList<xxcphoto>... photoLists) {

            ArrayList<Integer> photoHeights = new ArrayList<>();
            ArrayList<xxcphoto> xxcphotolist = photoLists[0];
            for (xxcphoto bean : xxcphotolist) {
                // The target width comes from the DIMEN_600PX resource converted to pixels and is
                // appended as "@<width>w"; for example ".../a.jpg" with a width of 600 becomes
                // ".../a.jpg@600w".
                int w = (int) getResources().getDimension(R.dimen.DIMEN_600PX);
                String imageUrl =bean.getUrl() +"@"+w + "w";
                photoHeights.add(loadImageFromNetwork(imageUrl));
            }
            return photoHeights;
        }
        /**
         * Runs on the main thread and builds the content list from the photos, the five text
         * blocks and the measured heights, then sizes the list to its children so it fits in the
         * scroll view.
         */
        protected void onPostExecute(ArrayList<Integer> result) {
            CourseDetailsContentAdapter contentAdapter = new CourseDetailsContentAdapter(CourseDetailsActivity.this,Contentphotos,courseContens,result);
                        course_content_list.setAdapter(contentAdapter);
            Utility.setListViewHeightBasedOnChildren(course_content_list);


        }
    }
    /**
     * 获取网络图片的高度，失败时返回0
     *
     * @param url
     * @return
     */
    private int loadImageFromNetwork(String url)
    {
        // Stays 0 when the URL, connection or decode fails, because every exception is caught
        // below.
        int outHeight =0;
        HttpURLConnection con = null;
        InputStream in = null;
        try
        {

            URL m_url = new URL(url);
            con=(HttpURLConnection)m_url.openConnection();
            in=con.getInputStream();
            BitmapFactory.Options options = new BitmapFactory.Options();
            // With inJustDecodeBounds set, decodeStream reads only the image header and fills
            // outHeight without allocating the bitmap pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(in,null,options);
            outHeight = options.outHeight;

        }
        catch (Exception e)
        {
            e.printStackTrace();

        }
        finally
        {
            // The stream and connection are released in finally on both the success and failure
            // paths.
            if (in != null)
            {
                try
                {
                    in.close();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
            if (con != null)
            {
                con.disconnect();
            }
        }

        return outHeight;

    }
}
