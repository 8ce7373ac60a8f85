/*
 * A Serializable holder for one evaluation: an int oid, the comment text and six integer scores.
 * All eight fields are private and reached through getters and setters, and toString prints all
 * eight.
 */
package com.pribeza.appointcoursesystem.entity;

import java.io.Serializable;

/**
 * 评价实体类
 * 
 */
public class EvaluationBean implements Serializable {

	/**
	 * An int, so it reads 0 until set.
	 */
	private int oid;
	private String content;// 课程评论
	private int expression;// 综合自信，语气，表达
	private int affinity;// 人格亲和力
	private int professional;// 专业性
	private int richness;// 丰富性
	private int practical;// 实用性
	private int helpful;// 有效性

	public int getAffinity() {
		return affinity;
	}

	public String getContent() {
		return content;
	}

	/**
	 * Returns the int score widened to float, while the other score getters return int.
	 */
	public float getExpression() {
		return expression;
	}

	public int getHelpful() {
		return helpful;
	}

	public int getOid() {
		return oid;
	}

	public int getPractical() {
		return practical;
	}

	public int getProfessional() {
		return professional;
	}

	public int getRichness() {
		return richness;
	}

	public void setAffinity(int affinity) {
		this.affinity = affinity;
	}

	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * Takes an int, so a fractional score must be rounded by the caller before it is stored.
	 */
	public void setExpression(int expression) {
		this.expression = expression;
	}

	public void setHelpful(int helpful) {
		this.helpful = helpful;
	}

	public void setOid(int oid) {
		this.oid = oid;
	}

	public void setPractical(int practical) {
		this.practical = practical;
	}

	public void setProfessional(int professional) {
		this.professional = professional;
	}

	public void setRichness(int richness) {
		this.richness = richness;
	}

	/**
	 * Prints every field, including content, so long comment text makes a long line.
	 */
	@Override
	public String toString() {
		return "Evaluation [oid=" + oid + ", content=" + content
				+ ", expression=" + expression + ", affinity=" + affinity
				+ ", professional=" + professional + ", richness=" + richness
				+ ", practical=" + practical + ", helpful=" + helpful + "]";
	}
}
