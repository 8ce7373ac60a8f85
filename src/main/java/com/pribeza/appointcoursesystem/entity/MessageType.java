package com.pribeza.appointcoursesystem.entity;

/**
 * 消息中心type值
 * */
public class MessageType {

	// 1. 预约数增加 -- 学生申请新预约,进入课程详情
	public static final int STUDENT_APPLY = 1;
	// 2. 预约数减少 -- 学生取消预约,进入课程详情
	public static final int CANCEL_APPLY = 2;
	// 3. 支付成功---学生支付课程费用，进入订单
	public static final int ORDER_PAY = 3;
	// 4. 布置课时---老师更新课时，进入课时记录界面
	public static final int LESSON_PAY = 4;
	// 5. 申请退款---学生申请退款，进入订单中的退款单
	public static final int APPLY_REFUND= 5;
	// 6. 取消退款 ---学生取消退款，进入订单中的退款单
	public static final int CANCEL_REFUND= 6;
	// 7. 催促上课---学生给老师发催促上课消息，进入课程更新页
	public static final int REMIND_TEACH = 7;
	// 8. 生成新订单---生成新订单消息（懒人套餐），进入订单界面
	public static final int ORDER_CREATED = 8;
	// 9. 确认学习完成---学生确认课时结束，进入支付页面
	public static final int AFFIRM_STUDY = 9;
	// 10. 同意退款---老师同意了退款，进入订单中的申诉情况
	public static final int AGREE_REFUND= 10;
	// 11. 教您关注---自己被别人关注，进入关注列表
	public static final int BY_ATTENTION = 11;
	// 12. 催促预约---求学者给其他老师发送催促预约，进入求学榜我的预约
	public static final int ACTION_REMIND = 12;
}
