/*
 * Builds request parameters for the app's server endpoints and hands each request to HttpClient,
 * taking every URL from an HttpUtil constant. Most methods pass the caller's OnHttpResonseHandler
 * straight through. Six methods pass their own handler instead, which writes the response into the
 * xxcDataManager singleton: the wallet, single-order, bank-card list, bank-card delete,
 * my-messages and order-read requests. For those, screens read results from that shared store once
 * the call completes. A boolean method returns false only when its local checks reject the input
 * before any request is sent, so true means a request was issued, not that it succeeded. The two
 * pay-password methods also show a toast on MyApplication.msCurrent for the first rejected input.
 */
package com.pribeza.appointcoursesystem.utils.http;

import com.pribeza.appointcoursesystem.common.ApplicationConfig;
import com.pribeza.appointcoursesystem.common.MyApplication;
import com.pribeza.appointcoursesystem.utils.StringUtils;
import com.pribeza.appointcoursesystem.xxcobj.xxcDataManager;
import com.pribeza.appointcoursesystem.xxcobj.xxcbankcard;
import com.pribeza.appointcoursesystem.xxcobj.xxcconfirm_code;
import com.pribeza.appointcoursesystem.xxcobj.xxccoupon_confirm;
import com.pribeza.appointcoursesystem.xxcobj.xxccourse_confirm;
import com.pribeza.appointcoursesystem.xxcobj.xxcmessage_center;
import com.pribeza.appointcoursesystem.xxcobj.xxcmy_wallet;
import com.pribeza.appointcoursesystem.xxcobj.xxcorder;
import com.pribeza.appointcoursesystem.xxcobj.xxcorder_comment;
import com.pribeza.appointcoursesystem.xxcobj.xxcrequirement_list;
import com.pribeza.appointcoursesystem.xxcobj.xxcrequirements;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

/**
 * Every member is static and the class keeps no fields, so any screen can call it without an
 * instance; results that outlive a call are kept in xxcDataManager rather than here.
 */
public class NetworkSession {

    /**
     * 请求退出当前用户
     *
     * @param callback
     */
    public static void requestLogout(OnHttpResonseHandler callback) {

        // No parameters are sent, and the whole outcome is left to the caller's callback.
        HttpClient.get(HttpUtil.SIGNOUT, null, callback);
    }

    /**
     * 请求课程数据
     *
     * @param course_id
     * @param callback
     */
    public static void requestCourseData(int course_id, OnHttpResonseHandler callback) {

        RequestParams params = new RequestParams();

        // The id goes into the URL template instead of the parameters, so it reaches the server
        // only if GET_COURSES_DETAILS holds a matching specifier such as %d; the empty params
        // object adds nothing to the query.
        String req_url = String.format(HttpUtil.GET_COURSES_DETAILS, course_id);

        HttpClient.get(req_url, params, callback);
    }


    /**
     * 订单全额支付
     *
     * @param order_no
     */
    public static boolean reqOrder_FullPay(String order_no, OnHttpResonseHandler callback) {

        RequestParams params = new RequestParams();

        // The order number is sent under the key serial_no, the same key that requestModifyOrder
        // and requestSingleOrder use.
        params.put("serial_no", order_no);
        HttpClient.post(HttpUtil.POST_ORDER_FULL_PAY, params, callback);

        return true;
    }


    /**
     * 提交预约（课程确认）
     * 参数
     * 课程id
     * 授课模式
     * 课程确认（课程订单确认）的页面数据（返回预置的信息）
     */
    public static boolean reqOrder_CourseConfirm(String lessonMode, int course_id, OnHttpResonseHandler callback) {

        RequestParams params = new RequestParams();
        params.put("course_id", course_id);
        params.put("teach_method", lessonMode);
        // This get overload also receives xxccourse_confirm.class alongside the params; the
        // coupon-confirm and reset-token requests use it the same way, each with its own class.
        HttpClient.get(HttpUtil.GET_ORDER_CourseConfirm, params, xxccourse_confirm.class, callback);

        return true;
    }

    /**
     * 创建课程订单
     * 参数
     * 模型
     * 对象id
     * 授课模式
     */
    public static boolean reqOrder_CreateCourseOrder(String lessonMode, int course_id, int user_bonus_id, OnHttpResonseHandler callback) {

        RequestParams params = new RequestParams();
        params.put("course_id", course_id);
        // The fixed obj_type marks this as a course order; coupon orders go to a separate endpoint
        // instead of using another obj_type value.
        params.put("obj_type", "obj_course");
        params.put("teach_method", lessonMode);

        // A bonus id of 0 means none was chosen, and the key is then left out rather than sent as
        // 0: an id of 15 sends user_bonus_id=15, while 0 sends no bonus key at all.
        if (user_bonus_id != 0) {
            params.put("user_bonus_id", user_bonus_id);
        }
        // The request type is fixed to HttpClient.TYPE_PROGRESS_VISIBLE here, whereas the list
        // methods take their request type from the caller.
        HttpClient.post(HttpUtil.POST_ORDER_CREATE, params, HttpClient.TYPE_PROGRESS_VISIBLE, callback);

        return true;
    }


    /**
     * 请求 优惠券 确认界面的数据
     *
     * @param coupon_id
     * @param callback
     */
    public static boolean reqOrder_CouponConfirm(int coupon_id, OnHttpResonseHandler callback) {

        RequestParams params = new RequestParams();
        params.put("coupon_id", coupon_id);
        HttpClient.get(HttpUtil.GET_ORDER_CouponConfirm, params, xxccoupon_confirm.class, callback);

        return true;
    }

    /**
     * 创建 优惠券 订单
     *
     * @param coupon_id
     * @param callback
     */
    public static boolean reqOrder_CreateCouponOrder(int coupon_id, int userBonus_id, OnHttpResonseHandler callback) {

        RequestParams params = new RequestParams();
        params.put("coupon_id", coupon_id);

        // The same 0-means-none rule applies, but here the key is spelled userBonus_id, so it must
        // match what the coupon-order endpoint reads and not the course-order key.
        if (userBonus_id != 0) {
            params.put("userBonus_id", userBonus_id);
        }

        HttpClient.post(HttpUtil.Post_Create_Coupon_Order, params, callback);

        return true;
    }

    /**
     * 修改订单
     *
     * @param order_serial_no
     * @param callback
     * @return
     */
    public static boolean requestModifyOrder(String order_serial_no, String action_type, OnHttpResonseHandler callback) {
        // If either value is null or empty, the method returns false before building any request
        // and shows no toast, so the callback never fires; the caller must check the return value.
        if (StringUtils.isNullString(order_serial_no) || StringUtils.isNullString(action_type)) {
            return false;
        }


        RequestParams params = new RequestParams();
        params.put("serial_no", order_serial_no);
        params.put("action_type", action_type);

        HttpClient.post(HttpUtil.POST_UPDATE_COURSE_ORDER, params, callback);

        return true;
    }


    /**
     * 我的钱包信息
     */
    public static void requestMyWalletData() {

        // No caller callback exists here: the response only updates the wallet held by
        // xxcDataManager, so callers read the wallet from there afterwards.
        HttpClient.get(HttpUtil.GET_MY_WALLETS, null, new OnHttpResonseHandler() {
            @Override
            public void onSuccess(Object response) {

                ArrayList<xxcmy_wallet> wallet_list = (ArrayList<xxcmy_wallet>) response;
                // Only the first wallet of a non-empty list is stored; a null or empty response
                // leaves the previously stored wallet unchanged.
                if (wallet_list != null && wallet_list.size() > 0) {

                    xxcDataManager.GetInstance().updateWallet(wallet_list.get(0));
                }

            }
        });
    }


    /**
     * 请求我的 特定订单 详情
     *
     * @param progressType
     */
    public static void requestSingleOrder(String order_no, int progressType) {

        RequestParams params = new RequestParams();
        params.put("serial_no", order_no);

        // progressType is passed straight through to HttpClient. The result is only cached, and no
        // caller callback is notified.
        HttpClient.get(HttpUtil.GET_ORDER_SHOW, params, progressType, new OnHttpResonseHandler() {

            @Override
            public void onSuccess(Object response) {

                ArrayList<xxcorder> xxcorders = (ArrayList<xxcorder>) response;
                if (xxcorders != null && xxcorders.size() > 0) {

                    // A null or empty response leaves the cached orders as they were instead of
                    // clearing them.
                    xxcDataManager.GetInstance().updateOrderData(xxcorders);
                }
            }
        });
    }

    /**
     * 银行卡列表
     */

    public static void RequestBankCards(final boolean isCleanOldData) {

        // The outcome is written only to xxcDataManager, and the method gives callers no callback
        // and no return value.
        HttpClient.get(HttpUtil.GET_Bank_Card_LIST, null, new OnHttpResonseHandler() {
            @Override
            public void onSuccess(Object response) {

                ArrayList<xxcbankcard> bankList = (ArrayList<xxcbankcard>) response;

                // With isCleanOldData true, the cached list is emptied first, so cards no longer
                // returned by the server vanish; with false, the new list is handed to
                // updateBankcardData on top of what is cached.
                if (isCleanOldData) {
                    xxcDataManager.GetInstance().cleanBankcardList();
                }
                // The list is passed on with no null or size check, so with isCleanOldData true,
                // an empty response leaves the cached card list empty.
                xxcDataManager.GetInstance().updateBankcardData(bankList);
            }
        });
    }

    /**
     * 提交 添加银行卡 的请求
     */
    public static boolean requestAddBankcard(String pay_pwd, String card_number, String card_owner, String bank_name, String bank_branch_name, OnHttpResonseHandler callback) {

        //todo 没有做错误处理
        RequestParams params = new RequestParams();
        // No local check is made on any of the five strings; each is put as given, and the method
        // returns true whatever they hold.
        params.put("wallet_password", pay_pwd);
        params.put("card_no", card_number);
        params.put("card_owner_name", card_owner);
        params.put("bankname", bank_name);
        params.put("bank_branch_name", bank_branch_name);

        HttpClient.post(HttpUtil.Post_Add_BankCard, params, callback);

        return true;

    }

    /**
     * 删除银行卡
     *
     * @param bankcard_id
     */
    public static void DeleteBankCard(final int bankcard_id) {

        // The card id is formatted into the URL, and params stays null, so the delete carries no
        // extra parameters.
        String reqUrl = String.format(HttpUtil.DELETE_Bank_Card, bankcard_id);

        RequestParams params = null;

        HttpClient.delete(reqUrl, params, new OnHttpResonseHandler() {
            @Override
            public void onSuccess(Object content) {

                // The card is removed from the local cache only on success, using the id captured
                // from the outer call; on failure, the cached list keeps the card.
                xxcDataManager.GetInstance().removeBankcard(bankcard_id);
            }
        });

    }

    /**
     * 提交 提现 请求
     */
    public static boolean requestDrawMoney(String bankcard_id, String amount, String wallet_password, OnHttpResonseHandler callback) {


        // All three strings are required; the amount is sent as the text the caller gave, unlike
        // top-up, which converts yuan to fen first.
        if (StringUtils.isNullString(bankcard_id) || StringUtils.isNullString(amount) || StringUtils.isNullString(wallet_password)) {
            return false;
        }

        RequestParams params = new RequestParams();
        params.put("bankcard_id", bankcard_id);
        params.put("amount", amount);
        params.put("wallet_password", wallet_password);


        HttpClient.post(HttpUtil.POST_DRAW_MONEY, params, callback);

        return true;
    }


    /**
     * 创建需求
     */
    public static boolean requestCreateRequirement(xxcrequirements bean, OnHttpResonseHandler callback) {

        //todo 需要验证

        if (bean == null) {
            return false;
        }

        RequestParams params = new RequestParams();
        // owner and course_plan go through String.valueOf before being put, while the other fields
        // are put with whatever type their getters return.
        params.put("owner", String.valueOf(bean.getOwner()));
        params.put("owner_nickname", bean.getOwner_nickname());
        params.put("title", bean.getTitle());
        params.put("subject_name", bean.getSubject_name());
        params.put("owner_intro", bean.getOwner_intro());
        params.put("owner_forward", bean.getOwner_forward());

        params.put("course_classmate_type", bean.getCourse_classmate_type());
        params.put("course_price", bean.getCourse_price());
        params.put("course_plan", String.valueOf(bean.getCourse_plan()));
        params.put("course_address", bean.getCourse_address());
        params.put("others", bean.getOthers());
        params.put("status", bean.getStatus());

        HttpClient.post(HttpUtil.CREATE_REQUIREMENT, params, callback);

        return true;

    }


    /**
     * 需求列表
     */
    public static boolean requestRequirementList(String status, int offset, int limit, int request_type, OnHttpResonseHandler callback) {

        RequestParams params = new RequestParams();

        // A null or empty status leaves the key out, so no status filter is sent.
        if (StringUtils.isNotNullString(status)) {
            params.put("status", status);
        }

        // Paging values are sent as text, so offset 20 with limit 10 adds offset=20&limit=10 to
        // the query.
        params.put("offset", String.valueOf(offset));
        params.put("limit", String.valueOf(limit));

        // Both the response class and the caller's request_type are passed on to HttpClient with
        // the query.
        HttpClient.get(HttpUtil.GET_REQUIREMENT_LIST, params, xxcrequirement_list.class, request_type, callback);

        return true;
    }

    /**
     * 提交 订单评价 请求
     *
     * @param callback
     */
    public static boolean requestEvaluationOrder(String order_serial_no, xxcorder_comment bean, OnHttpResonseHandler callback) {

        // Both the order number and the comment bean are required; either missing returns false
        // with no request and no toast.
        if (StringUtils.isNullString(order_serial_no) || bean == null) {
            return false;
        }

        RequestParams params = new RequestParams();
        params.put("order_serial_no", order_serial_no);
        // All six scores are turned into text with String.valueOf; reqComment_Course sends the
        // same fields except order_serial_no, to a different endpoint.
        params.put("course_id", String.valueOf(bean.getCourse_id()));
        params.put("content", bean.getContent());
        params.put("express_score", String.valueOf(bean.getExpress_score()));
        params.put("affinity_score", String.valueOf(bean.getAffinity_score()));
        params.put("professional_score", String.valueOf(bean.getProfessional_score()));
        params.put("richness_score", String.valueOf(bean.getRichness_score()));
        params.put("benefits_score", String.valueOf(bean.getBenefits_score()));
        params.put("helpful_score", String.valueOf(bean.getHelpful_score()));

        HttpClient.post(HttpUtil.ORDER_COMMENT, params, callback);

        return true;
    }


    /**
     * 课程评论
     */
    public static boolean reqComment_Course(xxcorder_comment bean, OnHttpResonseHandler callback) {

        // A null bean returns false before any request; the bean's fields themselves are not
        // checked.
        if (bean == null) {
            return false;
        }

        RequestParams params = new RequestParams();
        params.put("course_id", String.valueOf(bean.getCourse_id()));
        params.put("content", bean.getContent());
        params.put("express_score", String.valueOf(bean.getExpress_score()));
        params.put("affinity_score", String.valueOf(bean.getAffinity_score()));
        params.put("professional_score", String.valueOf(bean.getProfessional_score()));
        params.put("richness_score", String.valueOf(bean.getRichness_score()));
        params.put("benefits_score", String.valueOf(bean.getBenefits_score()));
        params.put("helpful_score", String.valueOf(bean.getHelpful_score()));

        HttpClient.post(HttpUtil.Post_Add_Course_Comment, params, callback);

        return true;
    }


    /**
     * 获取课程评论列表
     *
     * @param course_id
     * @param type
     * @param offset
     * @param limit
     * @param request_type
     * @return
     */
    public static boolean requestConmentList(int course_id, String type, int offset, int limit, int request_type, OnHttpResonseHandler callback) {

        // A course id of 0 is rejected, but type is put without any check, even when null or
        // empty.
        if (course_id == 0) {
            return false;
        }

        RequestParams params = new RequestParams();
        params.put("course_id", String.valueOf(course_id));
        params.put("type", type);
        params.put("offset", String.valueOf(offset));
        params.put("limit", String.valueOf(limit));

        HttpClient.get(HttpUtil.GET_COMMENT, params, request_type, callback);

        return true;
    }


    /**
     * 修改支付密码
     */
    public static boolean requestModifyPayPasswd(String old_password, String new_password, OnHttpResonseHandler callback) {

        // Checks run in order: old password empty, old shorter than 6, new empty, new shorter than
        // 6; the first failure shows its toast and stops. Since the test is length < 6, a
        // 7-character password passes here, while reset requires exactly 6.
        if (StringUtils.isNullString(old_password)) {
            StringUtils.setToast(MyApplication.msCurrent, "请输入旧密码");
            return false;
        } else if (old_password.length() < 6) {
            StringUtils.setToast(MyApplication.msCurrent, "请输入6位旧密码");
            return false;
        } else if (StringUtils.isNullString(new_password)) {
            StringUtils.setToast(MyApplication.msCurrent, "请输入新密码");
            return false;
        } else if (new_password.length() < 6) {
            StringUtils.setToast(MyApplication.msCurrent, "请输入6位新密码");
            return false;
        }

        RequestParams params = new RequestParams();
        params.put("old_password", old_password);
        params.put("new_password", new_password);

        HttpClient.post(HttpUtil.CHANGE_PAYPWD, params, callback);

        return true;
    }

    /**
     * 重置支付密码
     */
    public static boolean requestRestPayPasswd(String password0, String password1, String token, OnHttpResonseHandler callback) {


        if (StringUtils.isNullString(password0)) {

            StringUtils.setToast(MyApplication.msCurrent, "请填写支付密码");
            return false;
        } else if (StringUtils.isNullString(password1)) {

            StringUtils.setToast(MyApplication.msCurrent, "请确认支付密码");
            return false;
        }
        // Only password0's length is tested, because the equality check that follows forces
        // password1 to the same length.
        if (password0.length() != 6) {

            StringUtils.setToast(MyApplication.msCurrent, "请设置6位支付密码");
            return false;
        }
        if (!password0.equals(password1)) {

            StringUtils.setToast(MyApplication.msCurrent, "两次密码不一致");
            return false;
        }
        // The code is checked last, so a mismatched pair of passwords is reported before a missing
        // code is.
        if (StringUtils.isNullString(token)) {

            StringUtils.setToast(MyApplication.msCurrent, "请填写验证码");
            return false;
        }


        RequestParams params = new RequestParams();
        // Only the first password is sent; the second exists solely for the local match check.
        params.put("password", password0);
        params.put("token", token);

        HttpClient.post(HttpUtil.RESET_PAYPWD, params, callback);

        return true;
    }


    /**
     * 请求 重置支付密码 验证码
     */
    public static boolean requestResetPayPwdToken(OnHttpResonseHandler callback) {

        RequestParams params = null;
        // In debug mode, debug=1 is added; otherwise params stays null and the post carries no
        // parameters.
        if (ApplicationConfig.IsDebugMode) {

            params = new RequestParams();
            params.put("debug", "1");
        }


        HttpClient.post(HttpUtil.RESET_PAYPWD_TOKEN, params, xxcconfirm_code.class, callback);

        return true;
    }


    /**
     * 创建 充值 的指定支付渠道的支付实体
     * 金额以元传入，按分提交
     */
    public static boolean requestCreateChargePayObj(String order_amount, String payType, OnHttpResonseHandler callback) {

        if (StringUtils.isNullString(order_amount) || StringUtils.isNullString(payType)) {
            return false;
        }

        // Converts yuan to fen: "12.5" gives 1250, rounded to the nearest fen, so "9.999" gives 1000.
        // Non-numeric text makes parseFloat throw NumberFormatException before any request is
        // made.
        float number = Float.parseFloat(order_amount);
        // Rounding instead of casting matters because float products fall just short: 0.29f * 100
        // is about 28.999998, which a cast would cut to 28 but Math.round turns into 29.
        int int_number = Math.round(number * 100);


        RequestParams params = new RequestParams();
        params.put("amount", String.valueOf(int_number));
        params.put("source", payType);

        HttpClient.post(HttpUtil.POST_PAY_TOPUP, params, callback);

        return true;
    }


    /**
     * 获取 我的消息
     * 我的 消息中心
     *
     * @return
     */
    public static boolean reqMessages_Mine(String clear_all) {


        RequestParams params = new RequestParams();

        // clear_all is sent only when non-empty; otherwise the request goes out with empty params.
        if (StringUtils.isNotNullString(clear_all)) {
            params.put("clear_all", clear_all);
        }

        HttpClient.get(HttpUtil.GET_MESSAGES_MINE, params, new OnHttpResonseHandler() {
            @Override
            public void onSuccess(Object response) {

                // Only the first element of a non-empty list becomes the message center; a null or
                // empty response keeps the stored one.
                ArrayList<xxcmessage_center> bankList = (ArrayList<xxcmessage_center>) response;

                if (bankList != null && bankList.size() > 0) {

                    xxcDataManager.GetInstance().setMsgCenter(bankList.get(0));
                }

            }
        });

        return true;
    }

    /**
     * 清除未读消息
     *
     * @param is_clear_new_fans  // 是否清除新粉丝列表
     * @param is_clear_new_orders  // 是否清除新订单列表
     * @param callback
     * @return
     */
    public static boolean reqMessages_ClearUnread(String is_clear_new_fans, String is_clear_new_orders, OnHttpResonseHandler callback) {

        RequestParams params = new RequestParams();

        // Each flag is added only when non-empty, so either list can be cleared on its own or both
        // together.
        if (StringUtils.isNotNullString(is_clear_new_fans)) {
            params.put("is_clear_new_fans", is_clear_new_fans);
        }

        if (StringUtils.isNotNullString(is_clear_new_orders)) {

            params.put("is_clear_new_orders", is_clear_new_orders);
        }

        HttpClient.get(HttpUtil.GET_MESSAGES_CLEAR_UNREAD, params, callback);

        return true;
    }


    /**
     * 获取 最新粉丝列表
     *
     * @param offset
     * @param limit
     * @param clear
     * @param callback
     * @return
     */
    public static boolean reqMessages_NewFansList(int offset, int limit, String clear, OnHttpResonseHandler callback) {

        RequestParams params = new RequestParams();
        // Paging values are sent as text, and clear is added only when non-empty.
        params.put("offset", String.valueOf(offset));
        params.put("limit", String.valueOf(limit));

        if (StringUtils.isNotNullString(clear)) {
            params.put("clear", clear);
        }

        HttpClient.get(HttpUtil.GET_MESSAGES_NewFansList, params, callback);

        return true;
    }

    /**
     * 新订单阅读更新接口
     *
     * @param order_id
     * @param isTeacher  - true 减少教师新订单数 false 减少学生新订单数
     * @return
     */
    public static boolean reqOrder_Read(int order_id, final boolean isTeacher) {

        RequestParams params = new RequestParams();

        // The order id is placed into the URL template; params stays empty.
        String url = String.format(HttpUtil.GET_READ_ORDER, order_id);

        HttpClient.get(url, params, new OnHttpResonseHandler() {
            @Override
            public void onSuccess(Object response) {


                ArrayList<xxcorder> orderList = (ArrayList<xxcorder>) response;

                // Nothing changes locally unless the response holds at least one order; then the
                // orders are refreshed before the unread count is adjusted.
                if (orderList != null && orderList.size() > 0) {

                    xxcDataManager.GetInstance().updateOrderData(orderList);

                    xxcmessage_center msgCenter = xxcDataManager.GetInstance().getMsgCenter();

                    if (msgCenter != null) {
                        // isTeacher picks which new-order counter on the cached message center is
                        // reduced by the sub_ call.
                        if (isTeacher) {

                            msgCenter.sub_New_teacher_order_count();

                        } else {

                            msgCenter.sub_New_student_order_count();
                        }
                    }

                    // The center is stored back even when the lookup returned null, so in that
                    // case null is written again.
                    xxcDataManager.GetInstance().setMsgCenter(msgCenter);
                }
            }
        });

        return true;
    }

    /**
     * 获取用户红包列表
     *
     * @param user_bonus_status
     * @param offset
     * @param limit
     * @param requestType
     * @param callback
     * @return
     */
    public static boolean reqBonus_UserBonusList(String user_bonus_status, int offset, int limit, int requestType, OnHttpResonseHandler callback) {
        RequestParams params = new RequestParams();


        if (StringUtils.isNotNullString(user_bonus_status)) {

            params.put("user_bonus_status", user_bonus_status);
        }
        // offset and limit are put as ints here, whereas the requirement, comment and fan lists
        // convert them with String.valueOf first.
        params.put("offset", offset);
        params.put("limit", limit);

        HttpClient.get(HttpUtil.Get_Bonus_List, params, requestType, callback);

        return true;
    }

    /**
     * 检查订单分享红包
     *
     * @param order_id
     * @param callback
     * @return
     */
    public static boolean reqBonus_CheckShareRP(int order_id, OnHttpResonseHandler callback) {

        RequestParams params = new RequestParams();
        // The order id travels as a post parameter, not inside the URL as in reqOrder_Read.
        params.put("order_id", order_id);

        HttpClient.post(HttpUtil.Post_Check_Share_RedPackage, params, callback);

        return true;
    }

    /**
     * 获取用户优惠券列表
     *
     * @param user_coupon_status
     * @param offset
     * @param limit
     * @param requestType
     * @param callback
     * @return
     */
    public static boolean reqCoupon_UserCouponList(String user_coupon_status, int offset, int limit, int requestType, OnHttpResonseHandler callback) {
        RequestParams params = new RequestParams();


        // Status is optional, as in the bonus list; paging values follow as ints.
        if (StringUtils.isNotNullString(user_coupon_status)) {

            params.put("user_coupon_status", user_coupon_status);
        }

        params.put("offset", offset);
        params.put("limit", limit);

        HttpClient.get(HttpUtil.Get_Coupons_List, params, requestType, callback);

        return true;
    }

    /**
     * 88块体验课
     * @param course_id
     * @param callback
     * @return
     */
    public static boolean reqExperiences_88Course(int course_id, OnHttpResonseHandler callback) {

        RequestParams params = new RequestParams();
        // Only the course id is sent, and no local check is made on it.
        params.put("course_id",course_id);

        HttpClient.post(HttpUtil.Post_Experiences_88_Course, params, callback);

        return true;
    }


    /**
     * 获取推荐用户列表
     *
     * @param offset
     * @param limit
     * @param requestType
     * @param callback
     */
    public static void reqCommendMan(int offset, int limit,  int requestType, OnHttpResonseHandler callback) {
        RequestParams params = new RequestParams();

        // No filter is sent, only paging values, and the caller's requestType is passed through.
        params.put("offset", offset);
        params.put("limit", limit);

        HttpClient.get(HttpUtil.Get_Recommend_User, params, requestType, callback);
    }


    /**
     * 提交推荐码
     * 参数
     * recommend_code
     */
    public static void reqAddReCommend(String recommend_code, int requestType, OnHttpResonseHandler callback) {

        RequestParams params = new RequestParams();

        // The code is put as given, even when null or empty; this method returns nothing, so the
        // caller learns the outcome only through the callback.
        params.put("recommend_code", recommend_code);

        HttpClient.post(HttpUtil.Post_Recommend_Code, params, requestType, callback);
    }

}
