package com.pribeza.appointcoursesystem.entity;

import java.io.Serializable;

//课程详情内的一条评价
public class DetilsEvaluationInfo implements Serializable {

	private String level;// 好评/中评/差评

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}
}
