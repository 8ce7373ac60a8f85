/*
 * Counts unseen items for a message center: new fans with a tip text, and new orders split into a
 * student count and a teacher count. The two sub_ methods lower their count by one and never take
 * it below zero. The setters replace a count outright.
 */
package com.pribeza.appointcoursesystem.xxcobj;

public class xxcmessage_center extends xxcObject {
    protected int new_fans_count;
    protected String new_fans_tip;
    protected int new_student_order_count;
    protected int new_teacher_order_count;

    public String getNew_fans_tip() {
        return new_fans_tip;
    }

    public void setNew_fans_tip(String new_fans_tip) {
        this.new_fans_tip = new_fans_tip;
    }

    public int getNew_fans_count() {
        return new_fans_count;
    }

    public void setNew_fans_count(int new_fans_count) {
        this.new_fans_count = new_fans_count;
    }
    public int getNew_teacher_order_count() {
        return new_teacher_order_count;
    }

    public void setNew_teacher_order_count(int new_teacher_order_count) {
        this.new_teacher_order_count = new_teacher_order_count;
    }
    /**
     * Decrements only when positive: a count of 3 becomes 2, and a count of 0 stays 0. A negative
     * value stored through the setter is also left unchanged.
     */
    public void sub_New_teacher_order_count() {
        if(new_teacher_order_count>0)
            new_teacher_order_count--;
    }

    public int getNew_student_order_count() {
        return new_student_order_count;
    }

    public void setNew_student_order_count(int new_student_order_count) {
        this.new_student_order_count = new_student_order_count;
    }
    public void sub_New_student_order_count() {
        if(new_student_order_count>0)
            new_student_order_count--;
    }
}
