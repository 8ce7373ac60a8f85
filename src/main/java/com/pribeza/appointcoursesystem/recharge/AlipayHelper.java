/*
 * Builds the order string for a mobile Alipay payment from an order id, price, description and
 * notification URL, together with the fixed partner and seller constants.
 */
package com.pribeza.appointcoursesystem.recharge;

/**
 * 拼装支付宝移动支付的订单信息字符串。
 */
public class AlipayHelper {

    /** 商户 PID */
    public static final String PARTNER = "YOUR_ALIPAY_PARTNER";
    /** 收款支付宝账号 */
    public static final String SELLER = "YOUR_ALIPAY_SELLER";

    /**
     * @param order_id    商户订单号
     * @param price       金额（元）
     * @param description 商品描述，同时作为标题
     * @param notifyURL   服务器异步通知地址
     */
    public static String getOrderInfo(String order_id, String price, String description, String notifyURL) {
        // Each field is written as key="value" and the fields are joined with & in a fixed order;
        // the description fills both subject and body, and the price is copied exactly as given.
        return "partner=\"" + PARTNER + "\""
                + "&seller_id=\"" + SELLER + "\""
                + "&out_trade_no=\"" + order_id + "\""
                + "&subject=\"" + description + "\""
                + "&body=\"" + description + "\""
                + "&total_fee=\"" + price + "\""
                + "&notify_url=\"" + notifyURL + "\""
                + "&service=\"mobile.securitypay.pay\""
                + "&payment_type=\"1\""
                + "&_input_charset=\"utf-8\""
                + "&it_b_pay=\"30m\"";
    }
}
