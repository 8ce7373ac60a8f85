/*
 * Turns the server's WeChat Pay parameters, given as one JSON object string, into a PayReq for the
 * payment SDK by copying seven string fields across one to one.
 */
package com.pribeza.appointcoursesystem.recharge;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tencent.mm.sdk.modelpay.PayReq;

/**
 * 把服务器给的微信支付参数（JSON）转成 PayReq。
 */
public class WxpayHelper {

    /**
     * @param sdk_oid 服务器返回的 JSON：appid、partnerid、prepayid、package、noncestr、timestamp、sign
     */
    public static PayReq getPayReq(String sdk_oid) {
        // A key missing from the JSON leaves the matching PayReq field null; the JSON key
        // "package" fills packageValue, and the other keys map by matching name.
        JSONObject json = JSON.parseObject(sdk_oid);
        PayReq req = new PayReq();
        req.appId = json.getString("appid");
        req.partnerId = json.getString("partnerid");
        req.prepayId = json.getString("prepayid");
        req.packageValue = json.getString("package");
        req.nonceStr = json.getString("noncestr");
        req.timeStamp = json.getString("timestamp");
        req.sign = json.getString("sign");
        return req;
    }
}
