/*
 * Holds one course as the server describes it, grouped as description, publish state, settings,
 * schedule, lesson modes and prices, album, owner, scores and counters. Most getters return a
 * field unchanged, and the rest derive values: submit_status is matched against xxcConstanDefine
 * constants, and edit_status is read bit by bit through BitSet64. Fen prices are formatted by
 * StringUtils.FormatPriceF2Y, and lesson-time grid calls are passed on to xxcrequirements.
 * album_obj is the only field with a setter.
 */
package com.pribeza.appointcoursesystem.xxcobj;

import com.pribeza.appointcoursesystem.utils.BitSet64;
import com.pribeza.appointcoursesystem.utils.StringUtils;

import java.util.ArrayList;

/**
 * A course with its description, place, lesson plan, prices, photos, owner and scores. Prices are
 * in fen, display_price in yuan.
 */
public class xxccourse extends xxcObject {
    // 课程描述
    protected String title;
    protected String intro;
    protected String course_content;
    protected String achive;
    protected String teach_method;
    protected String preparation;
    protected String advert;

    // 发布状态
    protected String submit_status;
    protected int left_step;
    protected int edit_status;              // 已完成的编辑步骤, 第n步为第n位

    // 课程设置
    protected ArrayList<xxccourse_subject> subjects;
    protected int target_customer;
    protected String lat;
    protected String lon;
    protected String address;
    protected String detail_address;
    protected String area;
    protected String refund_cond;
    protected String refund_cond_desc;
    protected String zero_safe;

    // 上课时间
    protected int plan;
    protected String plan_supplement;

    // 上课方式和价格
    protected String teacher_visit_price;   // 老师上门
    protected String student_visit_price;   // 学生上门
    protected String consult_price;         // 协商地点
    protected String internet_price;        // 网络授课
    protected String classmate_type;
    protected int period;
    protected int lesson_count;
    protected float discount;
    protected String display_price;

    protected xxcalbum album_obj;

    // 老师
    protected int owner;
    protected String owner_nickname;
    protected String owner_icon_url;
    protected String owner_gender;
    protected int owner_level;
    protected String owner_identity;
    protected boolean owner_certify;
    /**
     * Owner and course scores are kept as text and returned without parsing.
     */
    protected String owner_express_score;
    protected String owner_affinity_score;
    protected String owner_professional_score;

    // 评论
    protected String richness_score;
    protected String benefits_score;
    protected String helpful_score;
    protected int good_comment_count;
    protected int normal_comment_count;
    protected int bad_comment_count;
    protected int comment_count;
    /**
     * These are the comments the server included. comment_count and the good, normal and bad
     * counts are separate numbers and are not recomputed from this list.
     */
    protected ArrayList<xxcorder_comment> last_few_comment;

    protected boolean is_bookmark;
    protected String course_share_url;
    /**
     * The view and bookmark counts are plain integers as sent.
     */
    protected int display_view_count;
    protected int bookmark_count;
    /**
     * The three order counters arrive as strings and are returned as strings, unlike the integer
     * counts above.
     */
    protected String order_count;
    protected String order_learning_count;
    protected String order_completed_count;

    public String getTitle() {
        return title;
    }

    public String getIntro() {
        return intro;
    }

    public String getCourse_content() {
        return course_content;
    }

    public String getAchive() {
        return achive;
    }

    public String getTeach_method() {
        return teach_method;
    }

    public String getPreparation() {
        return preparation;
    }

    public String getAdvert() {
        return advert;
    }

    public String getSubmit_status() {
        return submit_status;
    }

    /**
     * A value that matches none of the four constants makes all four of these predicates false.
     */
    public boolean isDraftStatus() {
        return xxcConstanDefine.COURSE_SUBMIT_STATUS_draft.equals(submit_status);
    }

    public boolean isUnpublishedStatus() {
        return xxcConstanDefine.COURSE_SUBMIT_STATUS_unpublished.equals(submit_status);
    }

    public boolean isPublishedStatus() {
        return xxcConstanDefine.COURSE_SUBMIT_STATUS_publish.equals(submit_status);
    }

    public boolean isPauseStatus() {
        return xxcConstanDefine.COURSE_SUBMIT_STATUS_pause.equals(submit_status);
    }

    public int getLeft_step() {
        return left_step;
    }

    /**
     * status is one of xxcConstanDefine.COURSE_EDIT_STATUS_* (1 plan ... 4 photo).
     */
    public boolean check_publish_status(int status) {
        // A new BitSet64 is built from edit_status on every call, so the answer follows the
        // current field. By the bit layout noted on edit_status, a value of 22 (binary 10110) has
        // bits 1, 2 and 4 set, so steps 1, 2 and 4 report done and step 3 does not.
        return new BitSet64(edit_status).get(status);
    }

    public boolean isFinishMethodPrice() {
        // Same bit test, fixed to the method-and-price step.
        return check_publish_status(xxcConstanDefine.COURSE_EDIT_STATUS_METHODPRICE);
    }

    public ArrayList<xxccourse_subject> getSubjects() {
        return subjects;
    }

    public int getTarget_customer() {
        return target_customer;
    }

    public String getLat() {
        return lat;
    }

    public String getLon() {
        return lon;
    }

    public String getAddress() {
        return address;
    }

    public String getDetail_address() {
        return detail_address;
    }

    public String getArea() {
        return area;
    }

    public String getRefund_cond() {
        return refund_cond;
    }

    public String getRefund_cond_desc() {
        return refund_cond_desc;
    }

    /**
     * Requires refund_cond to be set, as in xxccourse_snapshot.
     */
    public boolean isUnconditionalRefund() {
        // equalsIgnoreCase lets the server's value differ in letter case from the constant and
        // still count as unconditional.
        return refund_cond.equalsIgnoreCase(xxcConstanDefine.REFUND_COND_TYPE_any);
    }

    public boolean isZeroSafe() {
        // zero_safe arrives as text, and StringUtils.String2Boolean turns it into the flag.
        return StringUtils.String2Boolean(zero_safe);
    }

    public int getPlan() {
        return plan;
    }

    public String getPlan_supplement() {
        return plan_supplement;
    }

    // 上课时间格子按显示位置读写, 换算同 xxcrequirements
    public static void retain_lesson_tiem_type(BitSet64 op_flags, int position) {
        // These three helpers keep no state of their own. op_flags is the caller's object, so any
        // change xxcrequirements makes lands there.
        xxcrequirements.retain_lesson_tiem_type(op_flags, position);
    }

    public static void release_lesson_tiem_type(BitSet64 op_flags, int position) {
        xxcrequirements.release_lesson_tiem_type(op_flags, position);
    }

    /**
     * Returns the xxcrequirements answer for the display position unchanged.
     */
    public static boolean check_selected_lesson_time_flags(BitSet64 op_flags, int position) {
        return xxcrequirements.check_selected_lesson_time_flags(op_flags, position);
    }

    public String getTeacher_visit_price() {
        return teacher_visit_price;
    }

    public String getStudent_visit_price() {
        return student_visit_price;
    }

    public String getConsult_price() {
        return consult_price;
    }

    public String getInternet_price() {
        return internet_price;
    }

    /**
     * method is a lesson mode (teacher_visit, student_visit, consult, internet); others give null.
     */
    public String getFmtCoursePrice(String method) {
        // method must not be null, since equals is called on it. Each known mode goes to its own
        // formatter below, which can itself return null.
        if (method.equals(xxcConstanDefine.LESSON_MODE_teacher_visit))
            return getFmtTeacherVisitPrice();
        else if (method.equals(xxcConstanDefine.LESSON_MODE_student_visit))
            return getFmtStudentVisitPrice();
        else if (method.equals(xxcConstanDefine.LESSON_MODE_consult))
            return getFmtConsultPrice();
        else if (method.equals(xxcConstanDefine.LESSON_MODE_internet))
            return getFmtInternetPrice();
        else
            return null;
    }

    /**
     * Null when the mode is not offered.
     */
    public String getFmtTeacherVisitPrice() {
        // The four formatters share one pattern: the raw fen string goes to
        // StringUtils.FormatPriceF2Y only when it is present.
        return teacher_visit_price != null ? StringUtils.FormatPriceF2Y(teacher_visit_price) : null;
    }

    public String getFmtStudentVisitPrice() {
        return student_visit_price != null ? StringUtils.FormatPriceF2Y(student_visit_price) : null;
    }

    public String getFmtConsultPrice() {
        return consult_price != null ? StringUtils.FormatPriceF2Y(consult_price) : null;
    }

    public String getFmtInternetPrice() {
        return internet_price != null ? StringUtils.FormatPriceF2Y(internet_price) : null;
    }

    public String getClassmate_type() {
        return classmate_type;
    }

    public String getClassmate_type_cn() {
        // The raw type string is kept, and xxcConstanDefine.LessonType2CN supplies the Chinese
        // label.
        return xxcConstanDefine.LessonType2CN(classmate_type);
    }

    public int getPeriod() {
        return period;
    }

    public int getLesson_count() {
        return lesson_count;
    }

    public float getDiscount() {
        return discount;
    }

    public String getDisplay_price() {
        // Unlike most getters, this one does not return the raw field: display_price goes through
        // xxcFuncHelper.fmtDisplayerPrice, and no getter exposes the raw value.
        return xxcFuncHelper.fmtDisplayerPrice(display_price);
    }

    public xxcalbum getAlbum_obj() {
        return album_obj;
    }

    public void setAlbum_obj(xxcalbum album_obj) {
        // Replacing the album changes what getCoverURL returns next.
        this.album_obj = album_obj;
    }

    /**
     * The cover photo of the course album, "" without one.
     */
    public String getCoverURL() {
        // A missing album yields an empty string rather than null. With an album, the album picks
        // the cover.
        return album_obj != null ? album_obj.getCoverURL() : "";
    }

    public int getOwner() {
        return owner;
    }

    public String getOwner_nickname() {
        return owner_nickname;
    }

    public String getOwner_icon_url() {
        return owner_icon_url;
    }

    public String getOwner_gender() {
        return owner_gender;
    }

    public int getOwner_level() {
        return owner_level;
    }

    public String getOwner_identity() {
        return owner_identity;
    }

    public boolean isTeacherIdentity() {
        // owner_identity may match neither constant, and then both identity checks are false.
        return xxcConstanDefine.User_Identity_Teacher.equals(owner_identity);
    }

    public boolean isOrganizationIdentity() {
        return xxcConstanDefine.User_Identity_Organization.equals(owner_identity);
    }

    public boolean isOwner_certify() {
        return owner_certify;
    }

    public String getOwner_express_score() {
        return owner_express_score;
    }

    public String getOwner_affinity_score() {
        return owner_affinity_score;
    }

    public String getOwner_professional_score() {
        return owner_professional_score;
    }

    public String getRichness_score() {
        return richness_score;
    }

    public String getBenefits_score() {
        return benefits_score;
    }

    public String getHelpful_score() {
        return helpful_score;
    }

    public int getGood_comment_count() {
        return good_comment_count;
    }

    public int getNormal_comment_count() {
        return normal_comment_count;
    }

    public int getBad_comment_count() {
        return bad_comment_count;
    }

    public int getComment_count() {
        return comment_count;
    }

    public ArrayList<xxcorder_comment> getLast_few_comment() {
        return last_few_comment;
    }

    public boolean isBookmark() {
        return is_bookmark;
    }

    public String getCourse_share_url() {
        return course_share_url;
    }

    public int getDisplay_view_count() {
        return display_view_count;
    }

    public int getBookmark_count() {
        return bookmark_count;
    }

    public String getOrder_count() {
        return order_count;
    }

    public String getOrder_learning_count() {
        return order_learning_count;
    }

    public String getOrder_completed_count() {
        return order_completed_count;
    }
}
