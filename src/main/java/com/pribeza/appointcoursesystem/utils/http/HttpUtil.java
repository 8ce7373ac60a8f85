/*
 * Holds the server endpoint URLs as string constants built by concatenation: URL comes from
 * ApplicationConfig.ServerUrl, each resource group appends a prefix such as /users or /courses,
 * and each endpoint appends its own path. Paths with %d take an integer id through String.format,
 * and paths with {value} contain the VALUE token in place of an id. Several constants share one
 * URL and differ only in the HTTP method used with them.
 */
package com.pribeza.appointcoursesystem.utils.http;

import com.pribeza.appointcoursesystem.common.ApplicationConfig;

public class HttpUtil {

    /**
     * Built from a fixed host, not from URL, so it does not follow ApplicationConfig.ServerUrl.
     */
    public final static String Start_Page_Url = "http://dev.courseapp.example/config/app_start_image/app_start_image.jpg";

    /**
     * Same literal as the token inside GET_USER_INFO and the album paths, so callers can find that
     * token through this constant.
     */
    public final static String VALUE = "{value}";
    public final static String URL = ApplicationConfig.ServerUrl;
    /**
     * Each prefix is declared above the constants that extend it; SIGNIN, for example, is URL
     * followed by /users and then /sign_in.json.
     */
    public final static String USER = URL + "/users";
    public final static String POSTCONFIRMCODE = USER + "/confirm_code.json"; //提交校验验证码
    public final static String SIGNIN = USER + "/sign_in.json";    //用户登录
    public final static String SIGNOUT = USER + "/sign_out.json"; //注销，是否成功
    public final static String POST_UPDATE_DEVICE_TOKEN = USER + "/update_device_token.json";//提交推送token
    public final static String SIGNUP = USER + "/sign_up.json";    //用户注册
    public final static String USERINFO = USER + "/whoami.json";     //用户信息
    public final static String FINDPWD = USER + "/findpwd/phone.json";
    public final static String CHECK_VERIFICATION_CODE = USER + "/verification_code.json";//验证码验证是否正确
    /**
     * Uses the {value} token rather than %d, so String.format would leave it unchanged.
     */
    public final static String GET_USER_INFO = USER + "/{value}.json";  //根据ID获取对应信息
    public final static String UPDATE_HOME_COVER = USER + "/replace_home_cover.json";
    public final static String POST_MODIFY_USERINFO = USER + "/editself.json";   //修改用户信息
    public final static String GET_MY_FOLLOW_LIST = USER + "/self/follows.json";
    public final static String GET_FOLLOW_ME_LIST = USER + "/self/follow_me.json";
    /**
     * Needs String.format with the followed user's id, so id 42 gives URL +
     * /users/self/follow/42.json.
     */
    public final static String POST_FOLLOW_USER = USER + "/self/follow/%d.json";        //followed_id
    public final static String DELETE_CANCEL_FOLLOW_ME_LIST = USER + "/self/un_follow/%d.json"; //followed_id
    public final static String POST_VALID_CARD_NAME = USER + "/valid_card_name.json";//检查姓名和身份证是否匹配

    public final static String TEACH = URL + "/teachers";
    public final static String EDITE_TEACH_INFO = TEACH + "/me/edit.json";    //修改老师资料
    /**
     * String.format(GET_TEACHER_INFO, 7) ends in /teachers/7.json.
     */
    public final static String GET_TEACHER_INFO = TEACH + "/%d.json";          //根据老师ID获取 老师个人信息

    public final static String CONFIGS_SUBJECT = URL + "/configs/subjects.json";//获取专业列表
    public final static String CONFIGS_AREAS = URL + "/configs/areas.json";//获取地区列表

    //    课程====================================================>
    public final static String COURSES = URL + "/courses";
    /**
     * Identical to GET_USER_PUBLISHED_TEACHING_COURSES; only the request method and parameters
     * tell publishing apart from listing.
     */
    public final static String POST_PUBLISHED_COURSES = COURSES + ".json";       //发布课程
    public final static String POST_PUBLISHED_COURSES_ModifyInfo = COURSES + "/set_main.json";   //修改课程基本信息
    public final static String POST_PUBLISHED_COURSES_SETTINGTIME = COURSES + "/set_plan.json";  //设置授课计划
    public final static String POST_PUBLISHED_COURSES_DESCRIPTION = COURSES + "/set_summary.json";  //发布课程描述
    public final static String POST_PUBLISHED_COURSES_METHOD_PRICE = COURSES + "/set_method_price.json";//修改课程授课方式价格
    /**
     * %d takes the course id, as in /courses/set_submit_status/5.json.
     */
    public final static String POST_PUBLISHED_COURSES_MODIFY_SUBMIT_STATUS = COURSES + "/set_submit_status/%d.json";  //修改课程提交状态 course_id
    /**
     * Same URL as GET_COURSES_DETAILS; the delete call and the detail fetch differ only in the
     * method.
     */
    public final static String GET_Delete_COURSE = COURSES + "/%d.json";   //删除课程 course_id
    public final static String GET_Near_Courses = COURSES + "/nearby.json"; //获取附近的课程
    public final static String GET_USER_PUBLISHED_TEACHING_COURSES = COURSES + ".json";  //用老师ID获取它名下的正在教学中的课程 teacher_id
    public final static String GET_USERID_COURSESSUMMARY = COURSES + "/summary/with_user_id/%d.json";     //获取老师课程信息,用老师用户ID获取它名下的课程
    public final static String GET_COURSES_DETAILS = COURSES + "/%d.json";    //获取课程详情
    /**
     * Same URL as POST_COURSE_BOOTMARKS, used with GET to list and with POST to add.
     */
    public final static String GET_COURSE_BOOTMARKS_LIST = COURSES + "/bookmarks.json";  //获取课程被预定列表,teacher_id,course_id
    public final static String POST_COURSE_BOOTMARKS = COURSES + "/bookmarks.json";  //添加课程书签,teacher_id,course_id
    /**
     * %d takes the bookmark's own id, not the course id.
     */
    public final static String DELETE_COURSE_BOOTMARKS = COURSES + "/bookmarks/%d.json";  //删除课程书签预约信息,需要用到预约ID
    /**作品集*/
    public final static String ALBUMS = URL + "/albums";
    public final static String ADD_TEACH_PHOTO = ALBUMS + "/me/teacher/add_photo.json";//添加老师作品集
    public final static String DEL_TEACH_PHOTO = ALBUMS + "/me/teacher/del_photo.json";//删除老师作品集
    /**
     * Like DEL_COURSE_PHOTO and ORDER_COURSE_PHOTO, this path holds the {value} token in place of
     * an id.
     */
    public final static String ADD_COURSE_PHOTO = ALBUMS + "/me/course/add_photo/{value}.json";//添加课程的相关配图,图片ID/一个图片
    public final static String DEL_COURSE_PHOTO = ALBUMS + "/me/course/del_photo/{value}.json";//删除课程的相关配图
    public final static String ORDER_COURSE_PHOTO = ALBUMS + "/me/set_display_order/{value}.json";//配图排序

    /**推荐*/
    public final static String SELECTION = URL + "/selection";
    public final static String SELECTION_ALL = SELECTION + "/all.json";  //获取推荐的顶级分类列表
    public final static String SELECTION_teacher = SELECTION + "/teacher.json";  //获取推荐的老师列表
    public final static String SELECTION_theme = SELECTION + "/theme.json";  //获取推荐的主题列表
    /**
     * The %d sits in the middle of the path: id 3 gives URL + /selection/3/course_summary.json.
     */
    public final static String SELECTION_THEME_COURSESUMMARY = SELECTION + "/%d/course_summary.json"; //获取选课推荐下的主题课程列表

    //    订单相关列表==========================================
    public final static String ORDER = URL + "/order";
    public final static String POST_ORDER_CREATE = ORDER + "/create.json";//创建订单
    public final static String GET_ORDER_CourseConfirm = ORDER + "/course/confirm.json" ;//确认改变课程信息，确认订单信息，课程信息，支付方式信息
    public final static String POST_UPDATE_COURSE_ORDER = ORDER + "/update_course_order.json";//确认改变课程信息
    public final static String POST_ORDER_DELETE = ORDER + "/delete.json";//删除订单
    /**老师 我想教-订单列表*/
    public final static String GET_TEACHER_ORDER_LIST = ORDER + "/i_want_teach.json";//获取老师课程信息
    /**学生 我想学-订单列表*/
    public final static String GET_STUDENT_ORDER_LIST = ORDER + "/i_want_learn.json";//获取课程信息

    public final static String GET_ORDER_SHOW = ORDER + "/show.json";//订单信息
    /**老师课程订单列表*/
    public final static String GET_COURSE_ORDER_LIST = ORDER + "/course_orders.json";//获取老师课程订单列表
    /**课程子订单修改，确认上课*/
    public final static String POST_UPDATE_COURSE_SUBORDER = ORDER + "/update_course_suborder.json"; //确认上课
    /**
     * %d takes the order id, so id 15 gives URL + /order/read/15.json.
     */
    public final static String GET_READ_ORDER = ORDER + "/read/%d.json";//阅读订单

    /**全款支付的方式，支付订单*/
    public final static String POST_ORDER_FULL_PAY = ORDER + "/pay_all_course_suborder.json"; // 子订单全额支付
    /**优惠券列表*/
    public final static String GET_ORDER_CouponConfirm = ORDER + "/coupon/confirm.json" ;//获取课程优惠券列表
    public final static String Post_Create_Coupon_Order = ORDER + "/create_coupon_order.json"; //创建优惠券订单

    /**
     * 支付相关列表
     */
    public final static String PAYS = URL + "/pays";
    /**
     * Built from URL, not PAYS, though it equals PAYS + ".json".
     */
    public final static String POST_ORDER_PAY = URL + "/pays.json"; // 订单支付
    public final static String Post_Pay_internal = PAYS + "/use_internal_pay.json"; //使用客户端内支付接口
    public final static String Post_NotifyServer_UPPAY_FINISHED = PAYS + "/finish.json"; //服务端通知支付完成

    /**
     * 搜索相关
     */
    public final static String SEARCH = URL + "/search";
    public final static String GET_SEARCH_COURSE = SEARCH + "/course.json";  //按条件搜索
    /**
     * 支付流程相关
     */
    public final static String WALLETS = URL + "/wallets";
    public final static String GET_MY_WALLETS = WALLETS + "/mine.json"; // 获取我的钱包信息
    public final static String POST_PAY_TOPUP = WALLETS + "/charge.json";//正在充值,发起一笔充值流程，返回第三方支付标识符接口,用上面返回的tn号，再去支付
    public final static String Post_Add_BankCard = WALLETS + "/add_bankcard.json";//添加个人银行卡信息
    public final static String GET_Bank_Card_LIST = WALLETS + "/bankcards.json"; //获取已经添加的银行列表
    /**
     * %d takes the id of the bank card to remove.
     */
    public final static String DELETE_Bank_Card = WALLETS + "/bankcards/%d.json"; //删除一张银行卡
    public final static String POST_DRAW_MONEY = WALLETS + "/draw_money.json"; //正在提现，发起一笔提现流程，返回第三方支付标识符接口，返回的tn号

    /**
     * 用户的安全设置
     */
    public final static String SAFE = URL + "/safe";
    public final static String RESET_PAYPWD_TOKEN = SAFE + "/reset_walletpassword_token.json";//验证安全问题答案正确性，返回token
    public final static String RESET_PAYPWD = SAFE + "/reset_walletpassword.json";//重置钱包密码
    public final static String CHANGE_PAYPWD = SAFE + "/change_walletpassword.json";//修改钱包密码

    /**
     * 用户的评论
     */
    public final static String COMMENT = URL + "/comment";
    public final static String ORDER_COMMENT = COMMENT + "/order.json";//订单评论
    public final static String GET_COMMENT = COMMENT + "/course_comment.json";//老师课程资料界面的相关评价
    public final static String Post_Add_Course_Comment = COMMENT + "/course.json";//老师课程资料评论

    /**
     * 选课列表
     */
    public final static String REQUIREMENT = URL + "/requirement";
    public final static String CREATE_REQUIREMENT = REQUIREMENT + "/create.json";//创建选课需求
    public final static String GET_REQUIREMENT_LIST = REQUIREMENT + "/list.json";//查询选课需求列表
    /**
     * 消息接口模块
     */
    public final static String MESSAGES = URL + "/messages";
    public final static String GET_MESSAGES_MINE = MESSAGES + "/mine.json";//获取我的消息列表
    public final static String GET_MESSAGES_CLEAR_UNREAD = MESSAGES + "/clear_unread.json";//清除  消息未读标识
    public final static String GET_MESSAGES_NewFansList = MESSAGES + "/my_new_fans.json";//获取我的新粉列表

    /**
     * 红包接口模块
     */
    public final static String Bonus = URL + "/bonus";
    public final static String Get_Bonus_List = Bonus + "/get_bonus_list.json";//获取红包列表
    /**
     * 抢到88块钱红包发给服务器
     */
    public final static String Post_Check_Share_RedPackage = Bonus + "/sent_88_bonus.json";
    /**
     * 优惠券模块
     */
    public final static String Coupon = URL + "/coupon";
    public final static String Get_Coupons_List = Coupon + "/get_coupon_list.json";//获取优惠券列表
    /**
     * 体验
     */
    public final static String Experiences = URL + "/experiences";
    public final static String Post_Experiences_88_Course = Experiences + "/88_course.json";//添加88体验课程

    /**
     * 推荐
     */
    public final static String Get_Recommend_User = USER + "/get_recommend_user.json";//获取推荐用户

    /**
     * 提交推荐码
     */
    public final static String Post_Recommend_Code = USER + "/add_recommend_code.json";//提交推荐码
}
