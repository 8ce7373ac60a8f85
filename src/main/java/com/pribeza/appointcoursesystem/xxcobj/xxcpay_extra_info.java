package com.pribeza.appointcoursesystem.xxcobj;

/**
 * What an Alipay payment needs besides the order id (class_type "pay_extra_info").
 */
public class xxcpay_extra_info extends xxcObject {

    protected String product_desc;
    protected String notify_url;

    public String getProduct_desc() {
        return product_desc;
    }

    public String getNotify_url() {
        return notify_url;
    }
}
