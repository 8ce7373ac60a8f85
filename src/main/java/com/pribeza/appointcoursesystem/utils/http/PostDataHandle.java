/*
 * Builds the loopj RequestParams form bodies for the app's HTTP calls, with one static method per
 * request: teacher profile edits, album photo upload, delete and reorder, config lookup, payment
 * and wallet top-up, registration, login, password recovery, verification codes, and paged list
 * queries. Each method creates a fresh RequestParams, puts the keys for that request and returns
 * it. No state is shared between calls, so they can run in any order. Optional values are left out
 * of the body rather than sent empty. A file that put() cannot open is logged and dropped, and the
 * caller still gets a body without that part.
 */
package com.pribeza.appointcoursesystem.utils.http;

import com.pribeza.appointcoursesystem.common.ApplicationConfig;
import com.pribeza.appointcoursesystem.utils.StringUtils;
import com.pribeza.appointcoursesystem.xxcobj.xxcDataManager;
import com.pribeza.appointcoursesystem.xxcobj.xxcteacher;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;

public class PostDataHandle {

    /**
     * Wraps a single image under the "photo" key; if put() throws FileNotFoundException, the stack
     * trace is printed and a params object with no entries is returned.
     */
    public static RequestParams update_home_cover(File file)
    {
        RequestParams rps = new RequestParams();
        try {
            rps.put("photo", file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return rps;
    }


    /**
     * 更新教师资料-调整教师资料信息
     *
     * @param baseInfo
     */
    public static RequestParams editeTeachInfo(xxcteacher baseInfo) {
        RequestParams params = new RequestParams();
        // Each profile field is sent only when its getter returns non-null, so only the fields
        // that were set reach the server; baseInfo itself must not be null because every branch
        // dereferences it.
        if (baseInfo.getYears() != null) {
            params.put("years", baseInfo.getYears());
        }

        // This field is checked with isEmpty() instead of a null test, so getEdit_good_at_list()
        // must not return null; an empty value leaves good_at out, while action_with_goodat is
        // still sent as "3".
        if (!baseInfo.getEdit_good_at_list().isEmpty()) {
            params.put("good_at", baseInfo.getEdit_good_at_list());
        }

        //action_with_goodat
        params.put("action_with_goodat", "3");

        //qualification
        if (baseInfo.getQualification() != null) {
            params.put("qualification", baseInfo.getQualification());
        }

        //short_intro
        if (baseInfo.getShort_intro() != null) {
            params.put("short_intro", baseInfo.getShort_intro());
        }

        //professional_title
        if (baseInfo.getProfessional_title() != null) {
            params.put("professional_title", baseInfo.getProfessional_title());
        }

        //feature
        if (baseInfo.getFeature() != null) {
            params.put("feature", baseInfo.getFeature());
        }


        //character
        if (baseInfo.getCharacter() != null) {
            params.put("character", baseInfo.getCharacter());
        }

        //intro
        if (baseInfo.getIntro() != null) {
            params.put("intro", baseInfo.getIntro());
        }

        //academic
        if (baseInfo.getAcademic() != null) {
            params.put("academic", baseInfo.getAcademic());
        }

        //academic_school
        if (baseInfo.getAcademic_school() != null) {
            params.put("academic_school", baseInfo.getAcademic_school());
        }

        //academic_major
        if (baseInfo.getAcademic_major() != null) {
            params.put("academic_major", baseInfo.getAcademic_major());
        }


        return params;
    }


    /**
     * 名称：delete_albums_image
     * 作用：相册设置
     * photo_id_list	删除的照片id
     */
    public static RequestParams delete_albums_image(String photo_id) {
        RequestParams rps = new RequestParams();
        // The id value is passed through unchanged as a single entry under photo_id_list.
        rps.put("photo_id_list", photo_id);
        return rps;
    }


    /**
     * 名称：add_albums_image
     * 作用：相册设置
     */
    public static RequestParams add_albums_image(File file) {
        RequestParams rps = new RequestParams();
        try {
            // The album file goes under the fixed key file_1, so one call carries one photo; a
            // file that cannot be opened is logged and the params come back with no entries.
            rps.put("file_1", file);//需要相册文件的下标
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return rps;
    }

    /**
     * 名称：order_albums_image
     * 作用：相册设置
     * 调整顺序
     */
    public static RequestParams order_albums_image(String content) {
        RequestParams rps = new RequestParams();
        // content is sent unchanged as display_order; any ordering format is built by the caller.
        rps.put("display_order", content);
        return rps;
    }

    /**
     * 获取配置信息
     */
    public static RequestParams getConfigs(String version) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("version", version);
        return requestParams;
    }

    /**
     * 记录支付申请
     *
     * @param order_number
     * @param source
     * @param wallet_password
     * @param use_internal
     */
    public static RequestParams apply_Order(String order_number, String source, String wallet_password, boolean use_internal) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("order_number", order_number);
        requestParams.put("source", source);

        // The wallet password is included only when StringUtils.isNotNullString accepts it, so a
        // payment without a wallet can pass null here.
        if (StringUtils.isNotNullString(wallet_password)) {
            requestParams.put("wallet_password", wallet_password);
        }

        // use_internal is sent only as the string "true"; false adds no key at all rather than
        // sending "false".
        if (use_internal) {
            requestParams.put("use_internal", "true");
        }

        return requestParams;
    }

    /**
     * 充值余额到钱包
     *
     * @param id
     */
    public static RequestParams appy_internal(String id) {
        RequestParams requestParams = new RequestParams();
        // The id is posted under the key pay_id.
        requestParams.put("pay_id", id);
        return requestParams;
    }

    /**
     * 钱包充值计费
     *
     * @param amount
     * @param source
     */
    public static RequestParams apply_top_up(String amount, String source) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("amount", amount);
        requestParams.put("source", source);
        return requestParams;
    }

    /**
     * 找回密码
     *
     * @param phone_num
     */
    public static RequestParams findPassword(String phone_num, String token, String pwd) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("phone_num", phone_num);
        requestParams.put("token", token);
        // All three values are put as given; nothing here checks them for null or empty.
        requestParams.put("pwd", pwd);

        return requestParams;
    }

    /**
     * 作用：用户注册
     */
    public static RequestParams registerUser(String nickname, String password, String phone, File imgFile, String confirm_code, String cityName, String recommend_code, String gender) {
        RequestParams requestParams = new RequestParams();
        // The fixed values device_type=android and auto_login=1 are always added alongside the
        // user's fields.
        requestParams.put("phone_num", phone);
        requestParams.put("gender", gender);
        requestParams.put("password", password);
        requestParams.put("confirm_code", confirm_code);
        requestParams.put("nickname", nickname);
        requestParams.put("device_type", "android");
        try {
            // If the avatar file cannot be opened, the error is only printed and the body is built
            // without a photo part.
            requestParams.put("photo", imgFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        requestParams.put("auto_login", "1");

        // cityName must be non-null because isEmpty() is called on it directly; an empty name
        // omits area, otherwise area holds whatever xxcDataManager.GetInstance().getCityIdByName
        // returns for that name, converted with String.valueOf.
        if (!cityName.isEmpty()) {
            requestParams.put("area", String.valueOf(xxcDataManager.GetInstance().getCityIdByName(cityName)));
        }
        // recommend_code is optional and added only when StringUtils.isNotNullString accepts it.
        if (StringUtils.isNotNullString(recommend_code)) {
            requestParams.put("recommend_code", recommend_code);
        }

        return requestParams;
    }

    /**
     * 作用：用户登录时调用参数
     */
    public static RequestParams login_user(String userName, String password, String yanZhengNum) {
        RequestParams requestParams = new RequestParams();
        // userName is posted under phone_num; the yanZhengNum argument is not put into the body.
        requestParams.put("phone_num", userName);
        requestParams.put("password", password);
        requestParams.put("device_type", "android");

        return requestParams;
    }

    /**
     * 用户CODE验证
     *
     * @param phoneNum
     * @param code
     */
    public static RequestParams judgeVerificationCode(String phoneNum, String code) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("phone_num", phoneNum);
        requestParams.put("code", code);
        // When ApplicationConfig.IsDebugMode is set the request also carries debug=1; otherwise
        // only phone and code are sent.
        if (ApplicationConfig.IsDebugMode) {
            requestParams.put("debug", "1");
        }
        return requestParams;
    }

    /**
     * 获取验证码
     *
     * @param phoneNum
     * @param type     验证码类型
     */
    public static RequestParams getConfirmCode(String phoneNum, String type) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("phone_num", phoneNum);
        requestParams.put("type", type);
        // Uses the same debug switch as judgeVerificationCode: debug=1 is added only when
        // IsDebugMode is set.
        if (ApplicationConfig.IsDebugMode) {
            requestParams.put("debug", "1");
        }
        return requestParams;
    }

    /**
     * Plain offset/limit pager with both ints converted by String.valueOf, e.g. startIndex 20 and
     * requestCount 10 produce offset="20" and limit="10".
     */
    public static RequestParams getPagingParameter(int startIndex, int requestCount) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("offset", String.valueOf(startIndex));
        requestParams.put("limit", String.valueOf(requestCount));
        return requestParams;
    }

    /**
     * 订单数据
     *
     * @param channelType sort_with_unread 参数
     * @param requestCode 偏移值
     * @param requestName 条数
     * @param status      订单状态
     */
    public static RequestParams getOrderPagingParameter(String channelType, int requestCode, int requestName, String status) {
        RequestParams perameter = new RequestParams();
        // sort_with_unread is added only when StringUtils.isNotNullString accepts channelType.
        if (StringUtils.isNotNullString(channelType)) {
            perameter.put("sort_with_unread", channelType);
        }

        // requestCode is sent as offset and requestName as limit, and both are passed as ints to
        // put() rather than being converted with String.valueOf as in the other pagers.
        perameter.put("offset", requestCode);
        perameter.put("limit", requestName);
        if (StringUtils.isNotNullString(status)) {
            perameter.put("status", status);
        }

        return perameter;
    }

    public static RequestParams getCourseOrderPagingParameter(int course_id, int startIndex, int requestCount, String status) {
        RequestParams requestParams = new RequestParams();
        // Uses the same offset/limit paging as getPagingParameter, narrowed to one course by
        // course_id; status is added only when StringUtils.isNotNullString accepts it.
        requestParams.put("course_id", String.valueOf(course_id));
        requestParams.put("offset", String.valueOf(startIndex));
        requestParams.put("limit", String.valueOf(requestCount));
        if (StringUtils.isNotNullString(status)) {
            requestParams.put("status", status);
        }

        return requestParams;
    }


}
