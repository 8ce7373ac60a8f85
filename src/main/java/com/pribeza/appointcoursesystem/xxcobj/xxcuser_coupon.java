/*
 * Wraps a coupon the user owns: remaining days and uses, the coupon itself in coupon_obj, and a
 * status read through three predicates. ischeck is the only writable field.
 */
package com.pribeza.appointcoursesystem.xxcobj;

/**
 * A coupon the user holds. status is active, locked, used or overdue.
 */
public class xxcuser_coupon extends xxcObject {

    protected String status;
    protected int active_day;           // 剩余天数
    protected int valid_times;          // 剩余次数
    protected xxccoupon coupon_obj;
    protected boolean ischeck;          // 选择优惠券时的勾选, 只在客户端

    /**
     * Each predicate compares status with one xxcConstanDefine constant. No predicate tests for
     * locked, so a locked coupon, or any other value, gives false from all three.
     */
    public boolean isActive() {
        return xxcConstanDefine.User_Coupon_Status_Active.equals(status);
    }

    public boolean isUsed() {
        return xxcConstanDefine.User_Coupon_Status_Used.equals(status);
    }

    public boolean isOverdue() {
        return xxcConstanDefine.User_Coupon_Status_Overdue.equals(status);
    }

    public int getActive_day() {
        return active_day;
    }

    public int getValid_times() {
        return valid_times;
    }

    public xxccoupon getCoupon_obj() {
        return coupon_obj;
    }

    public boolean isIscheck() {
        return ischeck;
    }

    public void setIscheck(boolean ischeck) {
        this.ischeck = ischeck;
    }
}
