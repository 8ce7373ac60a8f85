/*
 * Summarises a user's wallet: a balance string, whether a password is set, and counts and totals
 * for bonuses and coupons. The two totals are stored as ints. Each total has a _point getter that
 * passes the int to StringUtils.FormatPriceF2Y for display, whereas the balance is returned
 * exactly as stored.
 */
package com.pribeza.appointcoursesystem.xxcobj;

import com.pribeza.appointcoursesystem.utils.StringUtils;

public class xxcmy_wallet extends xxcObject
{
    protected String balance;
    /**
     * Read through isIs_set_password, the bean-style accessor name built from the field name.
     */
    protected boolean is_set_password;
    protected int bonus_active_count;
    /**
     * Stored as an int, unlike the string amounts in other classes, so it cannot be null and needs
     * no "0" fallback.
     */
    protected int bonus_total_amount;
    protected int coupon_active_count;
    protected int coupon_total_amount;


    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public boolean isIs_set_password() {
        return is_set_password;
    }

    public void setIs_set_password(boolean is_set_password) {
        this.is_set_password = is_set_password;
    }
    public int getBonus_active_count() {
        return bonus_active_count;
    }

    public void setBonus_active_count(int bonus_active_count) {
        this.bonus_active_count = bonus_active_count;
    }

    public int getBonus_total_amount() {
        return bonus_total_amount;
    }
    /**
     * Formatted view of bonus_total_amount; the int getter above keeps the unformatted number, and
     * getCoupon_total_amount_point works the same way.
     */
    public String getBonus_total_amount_point() {
        return StringUtils.FormatPriceF2Y(bonus_total_amount);
    }

    public void setBonus_total_amount(int bonus_total_amount) {
        this.bonus_total_amount = bonus_total_amount;
    }

    public int getCoupon_active_count() {
        return coupon_active_count;
    }

    public void setCoupon_active_count(int coupon_active_count) {
        this.coupon_active_count = coupon_active_count;
    }

    public int getCoupon_total_amount() {
        return coupon_total_amount;
    }
    public String getCoupon_total_amount_point() {
        return StringUtils.FormatPriceF2Y(coupon_total_amount);
    }

    public void setCoupon_total_amount(int coupon_total_amount) {
        this.coupon_total_amount = coupon_total_amount;
    }



}
