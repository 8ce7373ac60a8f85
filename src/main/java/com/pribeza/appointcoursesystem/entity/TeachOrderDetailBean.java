/*
 * Carries the full detail of one order for the teacher's view: course data, pricing Strings, the
 * student's contact details, the list of child orders, an optional refund summary and the order
 * state. Getters and setters expose each field. writeToParcel and CREATOR walk the nineteen fields
 * in one matching order. They use writeString for Strings, writeList for the child orders and
 * writeParcelable for the refund object, so the whole detail passes between components in one
 * Parcel.
 */
package com.pribeza.appointcoursesystem.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

//老师订单内容bean
public class TeachOrderDetailBean implements Parcelable {
    String id;//父订单号
    String title;//课程名称
    String fee;//课程费用（预约涉及到的课时对应的课程费用）
    String course_image;//课程图片
    String teacher;//老师名称
    String teacher_id;//老师id
    String subject;//科目名称
    String subject_id;//科目id
    String course_open_count;//课程开设次数
    String course_collect_amount;//课程收藏量
    String lesson_count;//总课时数
    String price;//升级费用
    String user_phone;//讲课学生电话
    String user_avatar;//讲课学生头像
    String user_name;//讲课学生姓名
    ArrayList<ChildOrderBean> suborder;//讲课学生课程及价格信息
    TeachRefundBean refund;//退款的对象，当前状态非退款状态过滤
    /**
     * This top-level refund_asset is separate from the refund_asset inside TeachRefundBean; each
     * is parcelled on its own.
     */
    String refund_asset;//退款对应的金额
    /**
     * Kept as a raw String; nothing in this class checks it against the listed states.
     */
    String state;//当前订单状态[init=已生成,trading=待交易,completed=已完成,conflicted=冲突,refunding=退款中,refunded=已退款]待支付=init，进行中=trading，已完成=completed,退款中=refunding

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public String getCourse_image() {
        return course_image;
    }

    public void setCourse_image(String course_image) {
        this.course_image = course_image;
    }

    public String getTeacher() {
        return teacher;
    }

    public void setTeacher(String teacher) {
        this.teacher = teacher;
    }

    public String getTeacher_id() {
        return teacher_id;
    }

    public void setTeacher_id(String teacher_id) {
        this.teacher_id = teacher_id;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getSubject_id() {
        return subject_id;
    }

    public void setSubject_id(String subject_id) {
        this.subject_id = subject_id;
    }

    public String getCourse_open_count() {
        return course_open_count;
    }

    public void setCourse_open_count(String course_open_count) {
        this.course_open_count = course_open_count;
    }

    public String getCourse_collect_amount() {
        return course_collect_amount;
    }

    public void setCourse_collect_amount(String course_collect_amount) {
        this.course_collect_amount = course_collect_amount;
    }

    public String getLesson_count() {
        return lesson_count;
    }

    public void setLesson_count(String lesson_count) {
        this.lesson_count = lesson_count;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getUser_phone() {
        return user_phone;
    }

    public void setUser_phone(String user_phone) {
        this.user_phone = user_phone;
    }

    public String getUser_avatar() {
        return user_avatar;
    }

    public void setUser_avatar(String user_avatar) {
        this.user_avatar = user_avatar;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public ArrayList<ChildOrderBean> getSuborder() {
        return suborder;
    }

    public void setSuborder(ArrayList<ChildOrderBean> suborder) {
        this.suborder = suborder;
    }

    public TeachRefundBean getRefund() {
        return refund;
    }

    public void setRefund(TeachRefundBean refund) {
        this.refund = refund;
    }

    public String getRefund_asset() {
        return refund_asset;
    }

    public void setRefund_asset(String refund_asset) {
        this.refund_asset = refund_asset;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fifteen Strings come first, grouped by blank lines as course data, subject and counts,
        // then price and student details. The reads in createFromParcel use the same grouping.
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(fee);
        dest.writeString(course_image);
        dest.writeString(teacher);
        dest.writeString(teacher_id);

        dest.writeString(subject);
        dest.writeString(subject_id);
        dest.writeString(course_open_count);
        dest.writeString(course_collect_amount);
        dest.writeString(lesson_count);

        dest.writeString(price);
        dest.writeString(user_phone);
        dest.writeString(user_avatar);
        dest.writeString(user_name);
        // writeList stores each ChildOrderBean with its type so it can be rebuilt; a null list is
        // written as a marker and reads back as null.
        dest.writeList(suborder);

        // writeParcelable first writes the class name, or a null marker when refund is null, in
        // which case readParcelable later returns null.
        dest.writeParcelable(refund, flags);

        // The last two Strings follow the refund object. If the refund write and read ever
        // disagree, these two fields are read from the wrong position.
        dest.writeString(refund_asset);
        dest.writeString(state);
    }

    public static final Creator<TeachOrderDetailBean> CREATOR = new Creator<TeachOrderDetailBean>() {
        @Override
        public TeachOrderDetailBean createFromParcel(Parcel in) {
            TeachOrderDetailBean bean = new TeachOrderDetailBean();
            bean.id=in.readString();
            bean.title=in.readString();
            bean.fee=in.readString();
            bean.course_image=in.readString();
            bean.teacher=in.readString();
            bean.teacher_id=in.readString();

            bean.subject=in.readString();
            bean.subject_id=in.readString();
            bean.course_open_count=in.readString();
            bean.course_collect_amount=in.readString();
            bean.lesson_count=in.readString();

            bean.price=in.readString();
            bean.user_phone=in.readString();
            bean.user_avatar=in.readString();
            bean.user_name=in.readString();
            // Elements are rebuilt with the loader of the enclosing Creator class and assigned,
            // without a type check, to the ChildOrderBean list.
            bean.suborder=in.readArrayList(getClass().getClassLoader());

            // TeachRefundBean's loader lets readParcelable find the class named in the stream and
            // its CREATOR.
            bean.refund=in.readParcelable(TeachRefundBean.class.getClassLoader());

            bean.refund_asset=in.readString();
            // state is read last, matching the final write; an order written with state completed
            // reads back as completed.
            bean.state=in.readString();
            return bean;

        }

        @Override
        public TeachOrderDetailBean[] newArray(int size) {
            return new TeachOrderDetailBean[size];
        }
    };
}
