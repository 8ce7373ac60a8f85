package com.pribeza.appointcoursesystem.entity;

import java.util.ArrayList;

/**
 * Course detail with public fields and no accessors. The int fields default to 0 and the lists
 * stay null until assigned. radius, fee, lesson and zoom_level are Strings here.
 */
public class DetailsCourseBean {

	public String address;
	public String area; // 老师区;
	public String area_code;
	public String available; // 教师可用;
	public String avatar; // 老师头像;
	public String collected;
	public String course_id; // 课程Id;
	public String course_name; // 课程名称;
	public String eva_count;
	public String fee; // 费用;
	public int gender; // 性别;
	public ArrayList<String> image;// 图片路径;
	public String intro; // 老师简介信息;
	public String ip;
	public String latitude; // 老师纬度;
	public String lesson; // 课程期数;
	public String lesson_period;
	public String longitude; // 老师经度;
	public String province; // 老师省份;
	public String province_id;
	public String radius; // 课程范围;
	public String state; // 课程状态;
	public String style; // 上课形式;
	public ArrayList<String> subject; // 课程科目;
	public String target; // 课程目标;
	public String teacher; // 老师名字;
	public int teacherLevel; // 老师等级;
	public String teacher_collected; // 老师收藏数;
	public String teacher_id;
	public String teaching_content; // 教学内容
	public String teaching_method; // 教学方式
	public ArrayList<String> time; // 时间;
	public int verified; // 老师认证;
	public String zoom_level;// 缩放比例
}
