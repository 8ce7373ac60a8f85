/*
 * Represents one order: who placed it, its status and sub-status, the ordered object, money
 * figures, sub-orders and a snapshot. obj_type says what was ordered, and obj_type_details holds
 * the matching detail object. getObj_type_details_course returns that object only when it is an
 * xxcorder_course. The status and type checks compare raw strings against fixed codes, so status
 * and obj_type must be set before those checks are called. Amount getters return "0" for null, and
 * their getFmt counterparts return "0.00".
 */
package com.pribeza.appointcoursesystem.xxcobj;

import com.pribeza.appointcoursesystem.utils.StringUtils;

import java.util.ArrayList;

public class xxcorder extends xxcObject {
    // ownership

    private String owner;           // 创建此订单的用户ID
    private xxcuser student_obj;    // 创建此订单的用户

    // status
    private String status;
    /**
     * Returned through StringUtils.safeString rather than raw.
     */
    private String sub_status;

    // 'obj' section
    private String updated_at;
    private String obj_id;
    private String obj_type;
    /**
     * Typed as the base class so any kind of detail object fits; callers that need the course form
     * use getObj_type_details_course.
     */
    private xxcObject obj_type_details;
    protected boolean canEvaluation;
    /**
     * Both unread flags are stored as strings and exposed as booleans through String2Boolean, by
     * getters named with get rather than is.
     */
    private String student_unread_flag;
    private String teacher_unread_flag;
    /**
     * May be null. hasTaughtCourseOrder allows that, while the single-element setSub_orders needs
     * the list to exist.
     */
    private ArrayList<xxcsub_order> sub_orders;
    private String actual_amount;
    private String save_amount;
    private String refund_amount;
    private String serial_no;
    private xxcsnapshot snapshot;
    private boolean canSentBonus;
    private boolean is_88_experience_course_order;

    public boolean isIs_88_experience_course_order() {
        return is_88_experience_course_order;
    }

    public void setIs_88_experience_course_order(boolean is_88_experience_course_order) {
        this.is_88_experience_course_order = is_88_experience_course_order;
    }

    public boolean isCanSentBonus() {
        return canSentBonus;
    }

    public void setCanSentBonus(boolean canSentBonus) {
        this.canSentBonus = canSentBonus;
    }

    public boolean getTeacher_unread_flag() {
        return StringUtils.String2Boolean(teacher_unread_flag);
    }
    public void setTeacher_unread_flag(String teacher_unread_flag) {
        this.teacher_unread_flag = teacher_unread_flag;
    }

    public boolean getStudent_unread_flag() {
        return StringUtils.String2Boolean(student_unread_flag);
    }

    public void setStudent_unread_flag(String student_unread_flag) {
        this.student_unread_flag = student_unread_flag;
    }

    /**
     * Returns the raw string, with "0" for null. getFmtActualAmount instead formats the value and
     * uses "0.00" for null. The save and refund pairs below work the same way.
     */
    public String getActual_amount() {
        return actual_amount == null?"0":actual_amount;
    }
    public String getFmtActualAmount() {
        return actual_amount != null ? StringUtils.FormatPriceF2Y(actual_amount) : "0.00";
    }
    public void setActual_amount(String actual_amount) {
        this.actual_amount = actual_amount;
    }

    public String getSave_amount() {
        return save_amount == null?"0":save_amount;
    }
    public String getFmtSaveAmount() {
        return save_amount != null ? StringUtils.FormatPriceF2Y(save_amount) : "0.00";
    }
    public void setSave_amount(String save_amount) {
        this.save_amount = save_amount;
    }
    public String getRefund_amount() {
        return refund_amount == null?"0":refund_amount;
    }
    public String getFmtRefundAmount() {
        return refund_amount != null ? StringUtils.FormatPriceF2Y(refund_amount) : "0.00";
    }
    public void setRefund_amount(String refund_amount) {
        this.refund_amount = refund_amount;
    }
    public ArrayList<xxcsub_order> getSub_orders() {
        return sub_orders;
    }

    public void setSub_orders(ArrayList<xxcsub_order> sub_orders) {
        this.sub_orders = sub_orders;
    }

    /**
     * Scans the sub-orders in list order and stops at the first whose status is exactly "taught";
     * a null or empty list gives false. Each scanned element's getStatus must be non-null, because
     * equals is called on it.
     */
    public boolean hasTaughtCourseOrder() {
        if (sub_orders != null) {
            for (xxcsub_order iter : sub_orders) {
                if (iter.getStatus().equals("taught"))
                    return true;
            }
        }
        return false;
    }

    /**
     * Overload that swaps one element in place. indexOf finds the first element equal to the
     * argument, and set replaces it, so the list keeps its size and order. When no element
     * matches, nothing changes and the argument is not added.
     */
    public void setSub_orders(xxcsub_order sub_order) {
        int idx = sub_orders.indexOf(sub_order);
        if (idx != -1)
            sub_orders.set(idx, sub_order);
    }

    public xxcuser getStudent_obj() {
        return student_obj;
    }

    public void setStudent_obj(xxcuser student_obj) {
        this.student_obj = student_obj;
    }

    /**
     * The instanceof test filters out other detail types and null alike, so the result is null
     * unless an xxcorder_course is stored.
     */
    public xxcorder_course getObj_type_details_course() {
        return obj_type_details instanceof xxcorder_course?(xxcorder_course)obj_type_details:null;
    }

    public void setObj_type_details(xxcObject obj_type_details) {
        this.obj_type_details = obj_type_details;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getObj_type() {
        return obj_type;
    }

    /**
     * Exact, case-sensitive match against "obj_course". isCouponOrder does the same with
     * "obj_coupon", so an order can match at most one of the two.
     */
    public boolean isCourseOrder() {
        return obj_type.equals("obj_course");
    }

    public boolean isCouponOrder() {
        return obj_type.equals("obj_coupon");
    }

    public void setObj_type(String obj_type) {
        this.obj_type = obj_type;
    }

    public String getObj_id() {
        return obj_id;
    }

    public void setObj_id(String obj_id) {
        this.obj_id = obj_id;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSub_status() {
        return StringUtils.safeString(sub_status);
    }

    public void setSub_status(String sub_status) {
        this.sub_status = sub_status;
    }

    public xxcsnapshot getSnapshot() {
        return snapshot;
    }

    public void setSnapshot(xxcsnapshot snapshot) {
        this.snapshot = snapshot;
    }

    public String getSerial_no() {
        return serial_no;
    }

    public void setSerial_no(String serial_no) {
        this.serial_no = serial_no;
    }

    /**
     * Each status test is an exact match on one code: "wait_pay", "paid", "refund" or "completed".
     * At most one is true for a given status, and all four are false for any other code.
     */
    public boolean isWaitpayStatus() {
        return status.equals("wait_pay");
    }

    public boolean isStudentStatus() {
        return status.equals("paid");
    }

    public boolean isRefundingStatus() {
        return status.equals("refund");
    }

    public boolean isFinishedStatus() {
        return status.equals("completed");
    }

    public boolean isCanEvaluation() {
        return canEvaluation;
    }

    public void setCanEvaluation(boolean canEvaluation) {
        this.canEvaluation = canEvaluation;
    }

    public xxcObject getObj_type_details() {
        return obj_type_details;
    }
}
