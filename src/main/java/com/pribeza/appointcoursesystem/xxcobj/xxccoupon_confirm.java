/*
 * Coupon confirmation model read by xxcObject.Read, where the amounts stay as text because they
 * are String fields.
 */
package com.pribeza.appointcoursesystem.xxcobj;

public class xxccoupon_confirm extends xxcObject {

    protected String actual_amount;

    protected String save_amount;

    protected String minimum_amount;

    /**
     * Built from nested JSON using that object's own class_type. If that names a class other than
     * xxccoupon, the set fails, is printed, and coupon stays null.
     */
    protected xxccoupon coupon;

    public String getActual_amount() {
        return actual_amount;
    }

    public void setActual_amount(String actual_amount) {
        this.actual_amount = actual_amount;
    }

    public String getSave_amount() {
        return save_amount;
    }

    public void setSave_amount(String save_amount) {
        this.save_amount = save_amount;
    }

    public String getMinimum_amount() {
        return minimum_amount;
    }

    public void setMinimum_amount(String minimum_amount) {
        this.minimum_amount = minimum_amount;
    }

    public xxccoupon getCoupon() {
        return coupon;
    }

    public void setCoupon(xxccoupon coupon) {
        this.coupon = coupon;
    }
}
