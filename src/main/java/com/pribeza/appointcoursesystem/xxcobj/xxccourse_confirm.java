/*
 * Carries the figures a course confirmation shows: the paid and saved amounts, the teaching
 * method, a minimum amount and the xxccourse being booked. Each getFmt amount accessor passes its
 * stored string to StringUtils.FormatPriceF2Y, and returns the literal "0.00" when that string is
 * null. getFmtCourseHourPrice hands this object's teach_method to the attached course. The course
 * supplies the price, and this class only chooses which one to ask for.
 */
package com.pribeza.appointcoursesystem.xxcobj;

import com.pribeza.appointcoursesystem.utils.StringUtils;

public class xxccourse_confirm extends xxcObject {
    //实付金额
    protected String actual_amount;
    
    //节省金额
    protected String save_amount;
    
    //上课方式
    protected String teach_method;
    
    //课程信息
    protected xxccourse course;
    
    /**
     * Stored and returned as the raw string; unlike the two amounts above, it has no getFmt
     * variant and no "0.00" fallback.
     */
    protected String minimum_amount;
    
    public String getActual_amount() {
        return actual_amount;
    }
    public void setActual_amount(String actual_amount) {
        this.actual_amount = actual_amount;
    }

    public String getFmtActualAmount() {
        return actual_amount != null ? StringUtils.FormatPriceF2Y(actual_amount) : "0.00";
    }

    public String getSave_amount() {
        return save_amount;
    }
    public void setSave_amount(String save_amount) {
        this.save_amount = save_amount;
    }

    public String getFmtSaveAmount() {
        return save_amount != null ? StringUtils.FormatPriceF2Y(save_amount) : "0.00";
    }

    public String getTeach_method() {
        return teach_method;
    }

    public String getTeach_method_cn() {
        return xxcConstanDefine.LessonMode2CN(teach_method);
    }

    public void setTeach_method(String teach_method) {
        this.teach_method = teach_method;
    }
    public xxccourse getCourse() {
        return course;
    }

    public void setCourse(xxccourse course) {
        this.course = course;
    }

    /**
     * Returns null when no course is attached, rather than the "0.00" that the amount getters use
     * for a missing value.
     */
    public String getFmtCourseHourPrice() {
        return course!=null ? course.getFmtCoursePrice(teach_method) : null;
    }

    public String getMinimum_amount() {
        return minimum_amount;
    }

    public void setMinimum_amount(String minimum_amount) {
        this.minimum_amount = minimum_amount;
    }
}
