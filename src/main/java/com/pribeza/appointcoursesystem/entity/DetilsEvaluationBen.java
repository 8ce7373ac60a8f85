/*
 * A Serializable holder for an evaluation summary: a list of DetilsEvaluationInfo items plus
 * teacher scores, course scores and rating counts, all as floats. Every field is private and
 * reached only through its getter and setter. toString prints the scores but not the list.
 */
package com.pribeza.appointcoursesystem.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization also writes every object in listEvaluationInfo, so those objects must be
 * serializable too, or writing the bean throws NotSerializableException.
 */
public class DetilsEvaluationBen implements Serializable {

	/**
	 * setListEvaluationInfo keeps the caller's list reference, so later changes to that list show
	 * here.
	 */
	private List<DetilsEvaluationInfo> listEvaluationInfo;

	private float teacher_total;// 综合评价总分

	private float expression;// 教师综合评分，综合自信，语气，表达，教学耐心，态度

	private float affinity;// 人格亲和力

	private float professional;// 专业性

	private float course_total;// 课程综合评分，综合丰富性，实用性，有效性

	private float richness;// 丰富性

	private float practical;// 实用性

	private float helpful;// 有效性
	
	/**
	 * The rating counts are stored as floats like the scores and read 0.0 until set.
	 */
	private float up;//好评
	
	private float mid;//中评
	
	private float down;//差评

	public float getAffinity() {
		return affinity;
	}

	public float getCourse_total() {
		return course_total;
	}

	public float getDown() {
		return down;
	}

	public float getExpression() {
		return expression;
	}

	public float getHelpful() {
		return helpful;
	}

	public List<DetilsEvaluationInfo> getListEvaluationInfo() {
		return listEvaluationInfo;
	}

	public float getMid() {
		return mid;
	}

	public float getPractical() {
		return practical;
	}

	public float getProfessional() {
		return professional;
	}

	public float getRichness() {
		return richness;
	}

	public float getTeacher_total() {
		return teacher_total;
	}

	public float getUp() {
		return up;
	}

	public void setAffinity(float affinity) {
		this.affinity = affinity;
	}

	public void setCourse_total(float course_total) {
		this.course_total = course_total;
	}

	public void setDown(float down) {
		this.down = down;
	}

	public void setExpression(float expression) {
		this.expression = expression;
	}

	public void setHelpful(float helpful) {
		this.helpful = helpful;
	}

	public void setListEvaluationInfo(
			List<DetilsEvaluationInfo> listEvaluationInfo) {
		this.listEvaluationInfo = listEvaluationInfo;
	}

	public void setMid(float mid) {
		this.mid = mid;
	}

	public void setPractical(float practical) {
		this.practical = practical;
	}

	public void setProfessional(float professional) {
		this.professional = professional;
	}

	public void setRichness(float richness) {
		this.richness = richness;
	}

	public void setTeacher_total(float teacher_total) {
		this.teacher_total = teacher_total;
	}

	public void setUp(float up) {
		this.up = up;
	}

	/**
	 * listEvaluationInfo is left out, so the output length does not grow with the number of items.
	 */
	@Override
	public String toString() {
		return "DetilsEvaluationBen [teacher_total=" + teacher_total
				+ ", expression=" + expression + ", affinity=" + affinity
				+ ", professional=" + professional + ", course_total="
				+ course_total + ", richness=" + richness + ", practical="
				+ practical + ", helpful=" + helpful + ", up=" + up + ", mid="
				+ mid + ", down=" + down + "]";
	}
}
