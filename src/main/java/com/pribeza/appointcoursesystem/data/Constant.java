/*
 * Holds app-wide constants: fragment indexes, request codes for startActivityForResult, result
 * codes for setResult, an app file name and a storage path. SUBKEY is built once when the class
 * loads, from the external storage directory plus a fixed subpath, so later changes to that
 * directory are not picked up. The RequestCoude_ group all lie above 10000, while the codes under
 * the RequestCode heading stay below 3400. No two request codes in the class share a value, so an
 * onActivityResult switch can tell them apart.
 */
package com.pribeza.appointcoursesystem.data;

import android.os.Environment;

public class Constant {

    /**
     * As a compile-time constant, this is inlined into the classes that read it, so changing it
     * takes effect only when those classes are recompiled.
     */
    public final static boolean FEATURES = true;

    /**
     * 路径
     */
    public static final String SUBKEY = Environment.getExternalStorageDirectory() + "/XueXueKan/jsonArray";

    /**
     * Fragment indexes run from 0 to 9 with no gaps or repeats.
     */
    public static final int FRAGMENT_SELECTEDCOURSE = 0;//精选课程
    public static final int FRAGMENT_TEACH = 1;//我是老师
    public static final int FRAGMENT_LEAN = 2;//我要学习
    public static final int FRAGMENT_NEED = 3;
    public static final int FRAGMENT_USERSETTING = 4;//设置
    public static final int FRAGMENT_RECOMEND_ACHIEVED = 5;
    public static final int FRAGMENT_FAVORITE = 6;
    public static final int FRAGMENT_ATTENTION = 7;
    public static final int FRAGMENT_FOLLOWER = 8;
    public static final int FRAGMENT_MYWALLET = 9;


    /**
     * 主要的几个RequestCode
     */
    public static final int PHOTO_REQUEST_GALLERY = 3222;
    public static final int PHOTO_REQUEST_CUT = 3333;
    public static final int CAMERA_WITH_DATA = 3004;
    public final static int RechargeableCard = 1388;//充值卡
    public  static final int	UPPay_ActivityRequestCode = 10;
    public static final int SUBJECTIME = 43200000;
    public static final String APP_NAME = "XueXueKan.apk";
    public static  final int SETTING_AREA=11;
    /**
     * This 201 is the same number TeachVerified passes literally when it opens TeachLoserActivity,
     * so a handler checking HOMEPAGE_TEACHER also matches that return.
     */
    public static  final int HOMEPAGE_TEACHER=201;
    public static  final int HOMEPAGE_LEARN=202;
    public static  final int HOMEPAGE_NEED=203;
    public static  final int SEARCH_COURSE=204;
    public static  final int FILTR_COURSELIST=33;
    public static  final int APPLY_COURSELIST=34;
    public static  final int FAVORITE_COURSE=302;
    public static  final int FAVORITE_TEACHER=304;
    public static  final int SUBJECT_COURSE=303;
    public static  final int CANCEL_ORDER=305;
    public static  final int CREATE_DEMAN=306;//点点点继续发布需求
    public static  final int LEARN_MANAGE_EVALUATE=122;
    public static  final int LEARN_TO_MANAGE=121;
    public static  final int TEACH_TO_MANAGE=120;
    public static  final int SUPERIOR_MANAGE_NOTIFICATION=123;
    public static  final int FIRSTFORGET_HOMEPAGE=124;//忘记密码，返回登录主页
    public static  final int SET_INFO=125;
	public static  final int TEACHINFO_EDITINTRO=126;

    /**
     * 使用请求码的时候都会 加10000 以区分和其他页面的跳转
     */
    public static final int ResultCoude_OK=0x00000001;//所有  resultcode  同意并成功
    /**
     * 0xffffffff overflows to -1 as a Java int, which equals Activity.RESULT_OK, and
     * ResultCoude_OK's 1 equals Activity.RESULT_FIRST_USER.
     */
    public static final int ResultCoude_Failed=0xffffffff;//所有  resultcode  失败
    /**
     * 0 equals Activity.RESULT_CANCELED, which Android also reports when a started page is closed
     * with back before any setResult, so Default cannot be told apart from that case.
     */
    public static final int ResultCoude_Default=0x00000000;//所有  resultcode  默认不成功

    /**
     * Each hex value is 10000 plus an offset: 0x2711 is 0x2710 (10000) plus 1, and 0x271a is 10000
     * plus 10.
     */
    public static final int RequestCoude_PublishCourseDescritionActivity =0x00002711;//发布课程的课程描述  10001
    public static final int RequestCoude_PublishCourseEditPhotoActiviy=0x00002712;//发布课程的封面 10002
    public static final int RequestCoude_PublishCourseModePriceActivity=0x00002713;
    /**
     * AreaActivity takes 0x2718 (10008) and no constant has 0x2714 (10004), so values do not
     * follow declaration order.
     */
    public static final int RequestCoude_AreaActivity=0x00002718;
    public static final int RequestCoude_PublishCourseSettingActivity=0x00002715;
    public static final int RequestCoude_LessonTimeSettingActivity=0x00002716;
    public static final int RequestCoude_PublishCourseGuidanceActivity=0x00002717;
    public static final int RequestCoude_SpecializeActivity=0x00002719;
    public static final int RequestCoude_CourseModifyStatusActivity=0x0000271a;
    public static final int RequestCoude_BasicMessageActivity=0x0000271b;
    public static final int RequestCoude_CourseDetailsActivity=0x0000271c;
    public static final int RequestCoude_OrderFinishedActivity=0x0000271d;
    public static final int RequestCoude_OrderWaitPayActivity=0x0000271e;
    public static final int RequestCoude_OrderRefundActivity=0x0000271f;
    public static final  int RequestCoude_OrderStudyActivity=0x00002720;
    /**
     * 0x2721 (10017) is skipped, so this one is 10018.
     */
    public static final  int RequestCoude_CourseCommentActivity=0x00002722;
    public static final  int RequestCoude_SearchResultActivity=0x00002723;
    public static final  int RequestCoude_CityActivity=0x00002724;
    public static final  int RequestCoude_WifiSetting=0x00002725;
    /**
     * 0x2726 is 10022, the code TeachVerified uses when it opens the certification page.
     */
    public static final  int RequestCoude_TeacherCertificationActivity=0x00002726;
    public static final  int RequestCoude_TeachLoserActivity=0x00002727;
    public static final  int RequestCoude_TeacherStateActivity=0x00002728;
    public static final  int RequestCoude_setPayPassWord=0x00002729;
    public static final  int RequestCoude_FirstForgetActivity=0x0000272a;
    public static final  int RequestCoude_EvaluateActivity=0x0000272b;
    public static final  int RequestCoude_SkipDemandActivity=0x0000272c;
    public static final  int RequestCoude_SelectBankCardActivity=0x0000272d;
    public static final  int RequestCoude_WithdrawActivity=0x0000272e;
    public static final  int RequestCoude_AddBankCardMainActivity=0x0000272f;
    public static final  int RequestCoude_AffirmBankCardActivity=0x00002730;
    /**
     * 0x2731 (10033) is the code TeachVerified uses for each launch of the publish page.
     */
    public static final  int RequestCoude_PublishCourseActivity=0x00002731;
    public static final  int RequestCoude_NotificationFollowActivity=0x00002732;
    public static final  int RequestCoude_CouponsActivity=0x00002733;
    public static final  int RequestCoude_RedPacketActivity=0x00002734;
    /**
     * The highest code, 0x2735, is 10037, and all of these fit in the low 16 bits that
     * FragmentActivity allows for request codes.
     */
    public static final  int RequestCoude_UseRecommendActivity=0x00002735;

}
