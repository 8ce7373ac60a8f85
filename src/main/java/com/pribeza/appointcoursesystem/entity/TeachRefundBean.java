/*
 * Summarises a refund on a teacher's order detail: the completed and refunded child order counts
 * plus the refund amount, all as Strings. TeachOrderDetailBean nests it with writeParcelable. Its
 * own writeToParcel and CREATOR must therefore keep the three Strings in the same order.
 */
package com.pribeza.appointcoursesystem.entity;

import android.os.Parcel;
import android.os.Parcelable;

//老师个人中心订单详情页面的退款对象
public class TeachRefundBean implements Parcelable {
    String completed_suborder;//已完成订单的个数
    String refund_suborder;//退款的订单个数
    String refund_asset;//退款金额

    public String getCompleted_suborder() {
        return completed_suborder;
    }

    public void setCompleted_suborder(String completed_suborder) {
        this.completed_suborder = completed_suborder;
    }

    public String getRefund_suborder() {
        return refund_suborder;
    }

    public void setRefund_suborder(String refund_suborder) {
        this.refund_suborder = refund_suborder;
    }

    public String getRefund_asset() {
        return refund_asset;
    }

    public void setRefund_asset(String refund_asset) {
        this.refund_asset = refund_asset;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order completed_suborder, refund_suborder, refund_asset is the parcel layout; a null
        // String reads back as null.
        dest.writeString(completed_suborder);
        dest.writeString(refund_suborder);
        dest.writeString(refund_asset);
    }
    public static final Creator<TeachRefundBean> CREATOR = new Creator<TeachRefundBean>() {
        @Override
        public TeachRefundBean createFromParcel(Parcel in) {
            // The reads mirror writeToParcel exactly, and no field is validated or parsed.
            TeachRefundBean bean = new TeachRefundBean();
            bean.completed_suborder=in.readString();
            bean.refund_suborder=in.readString();
            bean.refund_asset=in.readString();
            return bean;
        }

        @Override
        public TeachRefundBean[] newArray(int size) {
            return new TeachRefundBean[size];
        }
    };
}
