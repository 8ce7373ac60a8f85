/*
 * Holds the codes the app exchanges with its server, covering sort keys, lesson types and modes,
 * identity, verification, course, coupon, payment, comment and order states. It also has static
 * helpers that map those codes to the Chinese labels shown to users and back again. Each helper is
 * a chain of equals() calls on its argument. A null argument therefore throws
 * NullPointerException, and an unmatched one falls through to a fixed default.
 */
package com.pribeza.appointcoursesystem.xxcobj;

public class xxcConstanDefine {
    /**
     * Not final, so any code can reassign this shared count at run time.
     */
    public static int PULL_LISTITEM_COUNT = 6;
    public static final int Invalid_Object_Id = 0;

    /**
     * These are "no value" sentinels. Integer.MIN_VALUE and Long.MIN_VALUE are the most negative
     * values of their types, but Float.MIN_VALUE and Double.MIN_VALUE are the smallest positive
     * values, so the float and double sentinels are tiny positive numbers.
     */
    public static final int Invalid_Int = Integer.MIN_VALUE;
    public static final long Invalid_Long = Long.MIN_VALUE;
    public static final float Invalid_Float = Float.MIN_VALUE;
    public static final double Invalid_Double = Double.MIN_VALUE;
    /**
     * Unlike most codes here these two are not final and can be reassigned.
     */
    public static String SORT_RULE_asc = "asc";
    public static String SORT_RULE_desc = "desc";

    //排序类型
    public static final String SORT_TYPE_popular = "popular";//人气最佳
    public static final String SORT_TYPE_evaluation = "evaluation";//评论最好
    public static final String SORT_TYPE_distance = "distance";//离的最近
    public static final String SORT_TYPE_price = "price";//价格最低
    public static final String SORT_TYPE_default = "default";//默认的智能排序

    //通用状态
    public final static String  R_SUCCESS="success";
    public final static String  R_CANCEL="cancel";
    public final static String  R_FAIL="fail";

    /**
     * 课程编辑的4个状态
     */
    public static final int COURSE_EDIT_STATUS_PLAN = 1;
    public static final int COURSE_EDIT_STATUS_METHODPRICE = 2;
    public static final int COURSE_EDIT_STATUS_SUMMARY = 3;
    public static final int COURSE_EDIT_STATUS_PHOTO = 4;

    public static final String LESSON_TYPE_one2one = "one2one";
    public static final String LESSON_TYPE_one2many = "one2many";
    /**
     * Returns "一对一" or "一对多" for the two lesson types and an empty string for any other value;
     * lessonType must be non-null.
     */
    public static String LessonType2CN(String lessonType)
    {
        return lessonType.equals(LESSON_TYPE_one2one)?"一对一":(lessonType.equals(LESSON_TYPE_one2many)?"一对多":"");
    }

    public static final String LESSON_MODE_teacher_visit = "teacher_visit";
    public static final String LESSON_MODE_student_visit = "student_visit";
    public static final String LESSON_MODE_consult = "consult";
    public static final String LESSON_MODE_internet = "internet";
    /**
     * Maps the four lesson modes to their Chinese labels and anything else to an empty string.
     */
    public static String LessonMode2CN(String lessonMode)
    {
        return lessonMode.equals(LESSON_MODE_teacher_visit)?"老师上门":
                (lessonMode.equals(LESSON_MODE_student_visit)?"学生上门":(lessonMode.equals(LESSON_MODE_consult)?"协商地点":(lessonMode.equals(LESSON_MODE_internet)?"网络授课":"")));
    }
    /**
     * Reverses LessonMode2CN, so for each of the four codes LessonModeCN2EN(LessonMode2CN(x))
     * returns x, e.g. "网络授课" gives "internet"; any other label gives an empty string.
     */
    public static String LessonModeCN2EN(String lessonMode)
    {
        return lessonMode.equals("老师上门")?"teacher_visit":
                (lessonMode.equals("学生上门")?"student_visit":(lessonMode.equals("协商地点")?"consult":(lessonMode.equals("网络授课")?"internet":"")));
    }

    public static final String TEACHER_TYPE_u_student = "u_student";
    public static final String TEACHER_TYPE_teacher = "teacher";
    public static final String TEACHER_TYPE_organization = "organization";

    public static final String Gender_Type_man = "man";
    public static final String Gender_Type_female = "female";

    /*****************
     * 个人资料-身份标识
     * ***********/
    public static final String User_Identity_Teacher = "teacher";
    public static final String User_Identity_Organization = "organization";

    /**
     * PostDataHandle writes the android device type as the literal "android" rather than through
     * this constant.
     */
    public static final String DEVICE_TYPE_android = "android";
    public static final String DEVICE_TYPE_iphone = "iphone";
    public static final String DEVICE_TYPE_others = "others";

    //实名认证状态
    public static final String CARDNAME_VERIFY_STATUS_pass = "pass";
    public static final String CARDNAME_VERIFY_STATUS_unpass = "unpass";
    public static final String CARDNAME_VERIFY_STATUS_wait_submit = "wait_submit";
    public static final String CARDNAME_VERIFY_STATUS_wait_verify = "wait_verify";

    /**
     * 课程状态
     草稿 draft；
     已下线 unpublished；
     已上线publish
     暂停pause
     */
    public static final String COURSE_SUBMIT_STATUS_draft = "draft";
    public static final String COURSE_SUBMIT_STATUS_unpublished = "unpublished";
    public static final String COURSE_SUBMIT_STATUS_publish = "publish";
    public static final String COURSE_SUBMIT_STATUS_pause = "pause";

    /**
     * Maps the four course states to labels, with pause labelled "暂停招生"; an unknown state gives an
     * empty string.
     */
    public static String CourseStaus2CN(String course_submit_status)
    {
        return course_submit_status.equals(COURSE_SUBMIT_STATUS_draft)?"草稿":
                (course_submit_status.equals(COURSE_SUBMIT_STATUS_unpublished)?"已下线":(course_submit_status.equals(COURSE_SUBMIT_STATUS_publish)?"已上线":(course_submit_status.equals(COURSE_SUBMIT_STATUS_pause)?"暂停招生":"")));
    }

    /**
     * 优惠券状态
     */
    public static final String User_Coupon_Status_Any = "";
    public static final String User_Coupon_Status_Active = "active";
    public static final String User_Coupon_Status_Locked = "locked";
    public static final String User_Coupon_Status_Used = "used";
    public static final String User_Coupon_Status_Overdue = "overdue";

    public static final String User_Bonus_Status_Any = "";
    public static final String User_Bonus_Status_Active = "active";
    public static final String User_Bonus_Status_Others = "others";

    /***********************
     * 付款方式的string define
     * *******/
    public static final String PAY_MODE_Hint_cn = "付款方式";

    public static final String PAY_MODE_alipay = "alipay";
    /**
     * The WeChat mode code is "wxpay_app".
     */
    public static final String PAY_MODE_wxpay = "wxpay_app";
    public static final String PAY_MODE_upmp = "upmp";
    public static final String PAY_MODE_internal = "internal";

    public static final String PAY_MODE_alipay_cn = "支付宝";
    public static final String PAY_MODE_wxpay_cn = "微信";
    public static final String PAY_MODE_upmp_cn = "银联";

    /**
     * Turns a Chinese payment name into a mode code. Any name other than the three listed,
     * including PAY_MODE_Hint_cn, falls through to PAY_MODE_internal, e.g. "付款方式" gives
     * "internal".
     */
    public static String ConvertPayMode(String cnPayMode)
    {
        return cnPayMode.equals(PAY_MODE_upmp_cn)?PAY_MODE_upmp:
                (cnPayMode.equals(PAY_MODE_alipay_cn)?PAY_MODE_alipay:(cnPayMode.equals(PAY_MODE_wxpay_cn)?PAY_MODE_wxpay:PAY_MODE_internal));
    }



    public static final String COMMENT_TYPE_any = "all";
    public static final String COMMENT_TYPE_bad = "bad";
    public static final String COMMENT_TYPE_good = "good";
    /**
     * The medium comment type is sent as "normal".
     */
    public static final String COMMENT_TYPE_medium = "normal";


    public static final String REFUND_COND_TYPE_cond = "cond";
    public static final String REFUND_COND_TYPE_any = "any";

    /**
     * Maps the five Chinese sort labels to codes, e.g. "价格最低" gives "price"; "智能排序" and any
     * unrecognised label both give SORT_TYPE_default.
     */
    public static String SortTypeCN2EN(String sotyTypeCN) {
        return sotyTypeCN.equals("智能排序") ? SORT_TYPE_default :
                (sotyTypeCN.equals("距离最近") ? SORT_TYPE_distance : (sotyTypeCN.equals("人气最佳") ? SORT_TYPE_popular : (sotyTypeCN.equals("评论最好") ? SORT_TYPE_evaluation :
                        (sotyTypeCN.equals("价格最低") ?SORT_TYPE_price:SORT_TYPE_default))));
    }

    /******
     * 订单子数据
     ********/
    public static final String SUBORDER_UPDATE_ACTIONE_TYPE_payLesson = "payLesson";
    /**
     * Action codes for updating a sub-order, separate from the ORDER_UPDATE_ACTIONE_TYPE codes
     * used for whole orders.
     */
    public static final String SUBORDER_UPDATE_ACTIONE_TYPE_taughtLesson = "taughtLesson";

    public static final String SUBSTATUS_ORDER_state_initial = "initial";
    public static final String SUBSTATUS_ORDER_state_taught = "taught";
    public static final String SUBSTATUS_ORDER_state_completed = "completed";

    /******
     * 订单数据
     ********/
    public static final String ORDER_TYPE_course = "obj_course";
    public static final String ORDER_TYPE_recharge = "obj_recharge";
    public static final String ORDER_TYPE_coupon = "obj_coupon";

    public static final String ORDER_LIST_TYPE_learn = "learn";
    public static final String ORDER_LIST_TYPE_teach = "teach";

    public static final String ORDER_STATUS_WaitPay = "wait_pay";
    /**
     * Holds "paid"; OrderStatus2CN labels this state "学习中".
     */
    public static final String ORDER_STATUS_Student = "paid";
    public static final String ORDER_STATUS_Refunding = "refund";
    public static final String ORDER_STATUS_Finished = "completed";
    public static final String ORDER_STATUS_Any = "";

    //订单动作
    public static final String ORDER_UPDATE_ACTIONE_TYPE_cancelOrder = "cancelOrder";
    public static final String ORDER_UPDATE_ACTIONE_TYPE_applyRefund = "applyRefund";
    public static final String ORDER_UPDATE_ACTIONE_TYPE_agreeApplyRefund = "agreeApplyRefund";
    public static final String ORDER_UPDATE_ACTIONE_TYPE_refuseApplyRefund = "refuseApplyRefund";
    public static final String ORDER_UPDATE_ACTIONE_TYPE_cancelApplyRefund = "cancelApplyRefund";


    /**
     * Builds the display label from the order's status and, for completed orders, its sub-status.
     * wait_pay gives "待支付" and paid gives "学习中". refund gives "退款中(￥", then getFmtRefundAmount(),
     * then ")". completed gives "已取消" with completed_cancel_order or completed_overtime_pay, "已退款"
     * with completed_agree_refund, and "已成交" with any other sub-status such as completed_smooth.
     * Any other status gives an empty string. getStatus() must be non-null, and so must
     * getSub_status() when the status is completed.
     */
    public static String OrderStatus2CN(xxcorder bean) {
        return bean.getStatus().equals(ORDER_STATUS_WaitPay) ? "待支付" :
                (bean.getStatus().equals(ORDER_STATUS_Student) ? "学习中" :
                        bean.getStatus().equals(ORDER_STATUS_Refunding) ? "退款中(￥" + bean.getFmtRefundAmount() + ")" :
                                (bean.getStatus().equals(ORDER_STATUS_Finished) ? (bean.getSub_status().equals(ORDER_SUBSTATUS_completed_cancel_order) || bean.getSub_status().equals(ORDER_SUBSTATUS_completed_overtime_pay) ? "已取消" : (bean.getSub_status().equals(ORDER_SUBSTATUS_completed_agree_refund)) ? "已退款" : "已成交") : ""));

    }

    /**
     * 订单状态（一级）	order.status
     wait_pay: 待支付
     paid: 学习中
     refund: 退款中
     completed: 已成交

     订单状态(二级)   order.sub_status
     completed_cancel_order  撤单
     completed_overtime_pay 支付超时
     completed_agree_refund 已退款
     */
    public static final String ORDER_SUBSTATUS_refund_wait_refund = "refund_wait_refund";
    /**
     * Of these sub-states, only completed_cancel_order, completed_overtime_pay and
     * completed_agree_refund change the label from OrderStatus2CN; a refund-status order is
     * labelled from its amount without looking at its sub-status.
     */
    public static final String ORDER_SUBSTATUS_refund_xxc_involved = "refund_xxc_involved";
    public static final String ORDER_SUBSTATUS_completed_cancel_order = "completed_cancel_order";
    public static final String ORDER_SUBSTATUS_completed_overtime_confirm = "completed_overtime_confirm";
    public static final String ORDER_SUBSTATUS_completed_smooth = "completed_smooth";
    public static final String ORDER_SUBSTATUS_completed_overtime_pay = "completed_overtime_pay";
    public static final String ORDER_SUBSTATUS_completed_agree_refund = "completed_agree_refund";

}
