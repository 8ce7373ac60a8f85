/*
 * Holds the course part of an order: course and teacher ids, the order and snapshot ids, lesson
 * counts, teaching method, contact numbers, an applied user bonus and a stored xxccourse_snapshot.
 * getFmtCourseHourPrice joins two fields by handing this object's teach_method to the snapshot,
 * which picks the matching price. xxcorder reaches this class through getObj_type_details_course.
 */
package com.pribeza.appointcoursesystem.xxcobj;

import com.pribeza.appointcoursesystem.utils.StringUtils;

public class xxcorder_course extends xxcObject {
    private int course_id;         // 课程ID
    private int teacher_uid;            // 课程所有者的id
    private String order_id;
    /**
     * Id of the snapshot, while course_snapshot_obj holds the object itself; nothing here keeps
     * the two in step.
     */
    private String course_snapshot_id;
    /**
     * Both lesson counts are strings, and their getters return "0" for null.
     */
    private String completed_lesson_count;
    private String refund_lesson_count;
    private String teach_method;//授课方式
    private String deleted_at;
    private String student_phone;
    private String teacher_phone;
    private String updated_at;

    private xxccourse_snapshot course_snapshot_obj;
    /**
     * The bonus id and the bonus object are set separately, and neither setter updates the other.
     */
    private int user_bonus_id;
    private xxcuser_bonus user_bonus_obj;
    protected String is_act_0723_course;
//========================================================getter and setter===========================================================//

    public int getUser_bonus_id() {
        return user_bonus_id;
    }

    public void setUser_bonus_id(int user_bonus_id) {
        this.user_bonus_id = user_bonus_id;
    }

    public xxcuser_bonus getUser_bonus_obj() {
        return user_bonus_obj;
    }

    public void setUser_bonus_obj(xxcuser_bonus user_bonus_obj) {
        this.user_bonus_obj = user_bonus_obj;
    }

    /**
     * Boolean view of is_act_0723_course through StringUtils.String2Boolean; the getter further
     * down returns the raw string.
     */
    public boolean is300wCourse() {
        return StringUtils.String2Boolean(is_act_0723_course);
    }

    public String getStudent_phone() {
        return student_phone;
    }

    public void setStudent_phone(String student_phone) {
        this.student_phone = student_phone;
    }

    public String getTeacher_phone() {
        return teacher_phone;
    }

    public void setTeacher_phone(String teacher_phone) {
        this.teacher_phone = teacher_phone;
    }

    public int getCourse_id() {
        return course_id;
    }

    public void setCourse_id(int course_id) {
        this.course_id = course_id;
    }
    public int getTeacher_uid() {
        return teacher_uid;
    }
    public void setTeacher_uid(int teacher_uid) {
        this.teacher_uid = teacher_uid;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getCompleted_lesson_count() {
        return completed_lesson_count == null?"0":completed_lesson_count;
    }

    public void setCompleted_lesson_count(String completed_lesson_count) {
        this.completed_lesson_count = completed_lesson_count;
    }

    public String getRefund_lesson_count() {
        return refund_lesson_count == null?"0":refund_lesson_count;
    }

    public void setRefund_lesson_count(String refund_lesson_count) {
        this.refund_lesson_count = refund_lesson_count;
    }

    public String getCourse_snapshot_id() {
        return course_snapshot_id;
    }

    public void setCourse_snapshot_id(String course_snapshot_id) {
        this.course_snapshot_id = course_snapshot_id;
    }
    public String getTeach_method() {
        return teach_method;
    }
    /**
     * Maps teach_method through xxcConstanDefine.LessonMode2CN, as xxccourse_confirm does.
     */
    public String getTeach_method_cn() {
        return xxcConstanDefine.LessonMode2CN(teach_method);
    }
    public void setTeach_method(String teach_method) {
        this.teach_method = teach_method;
    }

    public String getDeleted_at() {
        return deleted_at;
    }

    public void setDeleted_at(String deleted_at) {
        this.deleted_at = deleted_at;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public xxccourse_snapshot getCourse_snapshot_obj() {
        return course_snapshot_obj;
    }

    public void setCourse_snapshot_obj(xxccourse_snapshot course_snapshot_obj) {
        this.course_snapshot_obj = course_snapshot_obj;
    }
    /**
     * Returns null when no snapshot is attached. Otherwise xxccourse_snapshot.getFmtCoursePrice
     * decides, and it also gives null for an unrecognised method code and needs teach_method to be
     * non-null. For example, teach_method "consult" returns the snapshot's consult price in
     * formatted form.
     */
    public String getFmtCourseHourPrice() {
        return course_snapshot_obj!=null ? course_snapshot_obj.getFmtCoursePrice(teach_method) : null;
    }

    public String getIs_act_0723_course() {
        return is_act_0723_course;
    }

    public void setIs_act_0723_course(String is_act_0723_course) {
        this.is_act_0723_course = is_act_0723_course;
    }
}
