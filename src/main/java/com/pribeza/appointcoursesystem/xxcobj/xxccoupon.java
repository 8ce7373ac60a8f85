package com.pribeza.appointcoursesystem.xxcobj;

import com.pribeza.appointcoursesystem.utils.StringUtils;

/**
 * A coupon on sale. amount and price are in fen.
 */
public class xxccoupon extends xxcObject {

    protected int amount;
    protected String price;
    protected int duration;             // 有效天数
    protected String describe;
    protected String usage;
    protected String activity_url;

    /**
     * The face value in whole yuan, e.g. 1000 fen gives 10.
     */
    public int getAmountY() {
        return amount / 100;
    }

    public String getPrice() {
        return price;
    }

    public String getPriceY() {
        return price != null ? StringUtils.FormatPriceF2Y(price) : "0.00";
    }

    public int getDuration() {
        return duration;
    }

    public String getDescribe() {
        return describe;
    }

    public String getUsage() {
        return usage;
    }

    public String getActivity_url() {
        return activity_url;
    }
}
