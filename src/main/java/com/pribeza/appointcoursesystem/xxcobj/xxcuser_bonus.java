package com.pribeza.appointcoursesystem.xxcobj;

/**
 * A red packet the user holds. amount is in fen; status is active, used or overdue.
 */
public class xxcuser_bonus extends xxcObject {

    protected int amount;
    protected String source;
    protected int active_day;           // 剩余天数
    protected String status;
    protected xxcbonus bonus_obj;
    protected boolean ischeck;          // 选择红包时的勾选, 只在客户端

    public int getAmount() {
        return amount;
    }

    /**
     * The amount in whole yuan, e.g. 1000 fen gives 10.
     */
    public int getAmountY() {
        return amount / 100;
    }

    public String getSource() {
        return source;
    }

    public int getActive_day() {
        return active_day;
    }

    public boolean isActive() {
        return xxcConstanDefine.User_Bonus_Status_Active.equals(status);
    }

    public boolean isUsed() {
        return "used".equals(status);
    }

    public boolean isOverdue() {
        return "overdue".equals(status);
    }

    public xxcbonus getBonus_obj() {
        return bonus_obj;
    }

    public boolean isIscheck() {
        return ischeck;
    }

    public void setIscheck(boolean ischeck) {
        this.ischeck = ischeck;
    }
}
