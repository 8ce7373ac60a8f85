/*
 * A comment entry from xxcorder_comment plus a level string. It is Serializable so it can travel
 * in an Intent or Bundle.
 */
package com.pribeza.appointcoursesystem.entity;

import com.pribeza.appointcoursesystem.xxcobj.xxcorder_comment;

import java.io.Serializable;

//课程详情内的一条评价
public class DetilsEvaluationInfo extends xxcorder_comment implements Serializable {

	private String level;// 好评/中评/差评

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}
}
