package com.pribeza.appointcoursesystem.xxcobj;

/**
 * A payment of an order or a recharge: the method chosen by the server, the SDK order id and the
 * amount in fen.
 */
public class xxcpay extends xxcObject {

    protected String method;
    protected String sdk_oid;
    protected int amount;
    protected xxcpay_extra_info extra_info;

    public String getMethod() {
        return method;
    }

    public String getSdk_oid() {
        return sdk_oid;
    }

    public int getAmount() {
        return amount;
    }

    public xxcpay_extra_info getExtra_info() {
        return extra_info;
    }
}
