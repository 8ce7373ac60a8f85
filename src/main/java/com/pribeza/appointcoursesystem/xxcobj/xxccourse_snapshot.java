/*
 * Copy of a course's details, kept by xxcorder_course as course_snapshot_obj. It stores the title,
 * owner, cover, schedule figures, one price string per teaching method, and refund settings.
 * getFmtCoursePrice is the entry point that xxcorder_course calls with its teach_method. It
 * dispatches on the method code to one of four per-method formatters, and each of those returns
 * null when its price is missing. Boolean-like fields such as zero_safe are kept as strings and
 * read through StringUtils.String2Boolean.
 */
package com.pribeza.appointcoursesystem.xxcobj;

import com.pribeza.appointcoursesystem.utils.StringUtils;

public class xxccourse_snapshot extends xxcObject {
    private String course_id;
    private String title;
    private String classmate_type;
    private String detail_address;

    private int owner;
    private String internet_price;          // 网络授课
    private String teacher_visit_price;     // 老师上门
    private String student_visit_price;     // 学生上门
    /**
     * Price for the "consult" method; the other three per-method prices are the fields above, and
     * getFmtCoursePrice picks among all four.
     */
    private String consult_price;
    private int plan;
    private String cover_url;
    private int period;
    private float discount;
    private String backgroup;
    private String owner_nickname;
    
    private int lesson_count;

    private String owner_icon_url;  //老师的头像
    /**
     * Compared case-insensitively with "any" by isUnconditionalRefund.
     */
    protected String refund_cond;
    /**
     * Kept as the raw string. getZero_safe substitutes "false" for null, while isZeroSafe converts
     * the raw value.
     */
    protected String zero_safe;

    public String getZero_safe() {
        return zero_safe == null?"false":zero_safe;
    }

    public void setZero_safe(String zero_safe) {
        this.zero_safe = zero_safe;
    }
    /**
     * Reads the field directly, not through getZero_safe, so a null reaches String2Boolean
     * unchanged instead of becoming "false".
     */
    public boolean isZeroSafe(){
        return StringUtils.String2Boolean(zero_safe);
    }
    /**
     * Requires refund_cond to be set, because equalsIgnoreCase is called on it; both "any" and
     * "ANY" match.
     */
    public boolean isUnconditionalRefund() {
        return refund_cond.equalsIgnoreCase("any");
    }

    public String getRefund_cond() {
        return refund_cond;
    }

    public void setRefund_cond(String refund_cond) {
        this.refund_cond = refund_cond;
    }

    public String getCourse_id() {
        return course_id;
    }
    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }
    public String getClassmate_type() {
        return classmate_type;
    }

    public void setClassmate_type(String classmate_type) {
        this.classmate_type = classmate_type;
    }
    public String getConsult_price() {
        return consult_price;
    }
    public void setConsult_price(String consult_price) {
        this.consult_price = consult_price;
    }
    public String getCover_url() {
        return cover_url;
    }
    public void setCover_url(String cover_url) {
        this.cover_url = cover_url;
    }
    public float getDiscount() {
        return discount;
    }
    public void setDiscount(float discount) {
        this.discount = discount;
    }
    public int getLesson_count() {
        return lesson_count;
    }
    public void setLesson_count(int lesson_count) {
        this.lesson_count = lesson_count;
    }
    public int getOwner() {
        return owner;
    }
    public void setOwner(int owner) {
        this.owner = owner;
    }
    public String getOwner_icon_url() {
        return owner_icon_url;
    }
    public void setOwner_icon_url(String owner_icon_url) {
        this.owner_icon_url = owner_icon_url;
    }
    public String getOwner_nickname() {
        return owner_nickname;
    }
    public void setOwner_nickname(String owner_nickname) {
        this.owner_nickname = owner_nickname;
    }
    public int getPeriod() {
        return period;
    }
    public void setPeriod(int period) {
        this.period = period;
    }
    public int getPlan() {
        return plan;
    }
    public void setPlan(int plan) {
        this.plan = plan;
    }
    public String getStudent_visit_price() {
        return student_visit_price;
    }
    public void setStudent_visit_price(String student_visit_price) {
        this.student_visit_price = student_visit_price;
    }
    public String getTeacher_visit_price() {
        return teacher_visit_price;
    }
    public void setTeacher_visit_price(String teacher_visit_price) {
        this.teacher_visit_price = teacher_visit_price;
    }
    public String getTitle() {
        return title;
    }
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Maps a teaching-method code to its formatted price: "teacher_visit", "student_visit",
     * "consult" and "internet" each select their own field, and any other code returns null. The
     * match is case-sensitive, and method must not be null because equals is called on it. For
     * example, "internet" with internet_price set goes to getFmtInternetPrice, which returns that
     * price passed through FormatPriceF2Y.
     */
    public String getFmtCoursePrice(String method){
        if(method.equals("teacher_visit"))
            return getFmtTeacherVisitPrice();
        else if(method.equals("student_visit"))
            return getFmtStudentVisitPrice();
        else if(method.equals("consult"))
            return getFmtConsultPrice();
        else if(method.equals("internet"))
            return getFmtInternetPrice();
        else
            return null;
    }

    /**
     * Unlike the amount getters in xxccourse_confirm, an unset price gives null, not "0.00"; the
     * other three per-method formatters follow the same rule.
     */
    public String getFmtStudentVisitPrice() {
        return student_visit_price != null ? StringUtils.FormatPriceF2Y(student_visit_price) : null;
    }

    public String getFmtTeacherVisitPrice() {
        return teacher_visit_price != null ? StringUtils.FormatPriceF2Y(teacher_visit_price) : null;
    }

    public String getFmtConsultPrice() {
        return consult_price != null ? StringUtils.FormatPriceF2Y(consult_price) : null;
    }

    public String getInternet_price() {
        return internet_price;
    }

    public String getFmtInternetPrice(){
        return internet_price != null ? StringUtils.FormatPriceF2Y(internet_price) : null;
    }

    /**
     * Converts the raw classmate_type code with xxcConstanDefine.LessonType2CN; getClassmate_type
     * still returns the unconverted code.
     */
    public String getClassmate_type_cn() {
        return xxcConstanDefine.LessonType2CN(classmate_type);
    }

    /**
     * Null-safe counterpart of getCover_url that gives an empty string instead of null.
     */
    public String getCoverURL() {
        return cover_url != null ? cover_url : "";
    }

    public String getDetail_address() {
        return detail_address;
    }

    public void setDetail_address(String detail_address) {
        this.detail_address = detail_address;
    }

    public String getBackgroup() {
        return backgroup;
    }
    public void setBackgroup(String backgroup) {
        this.backgroup = backgroup;
    }

    public void setInternet_price(String internet_price) {
        this.internet_price = internet_price;
    }
}
