/*
 * Plain data holder for a teacher's profile. Every field is public and there are no methods, so
 * other code reads and writes the fields directly. Most coordinates, counts and radius values are
 * kept as text here, while User holds the matching values as numbers, so moving data between the
 * two needs parsing.
 */
package com.pribeza.appointcoursesystem.entity;

import java.util.ArrayList;
import java.util.LinkedList;

public class TeacherBaseInfo {
	/**
	 * Null until assigned, since no list is created here.
	 */
	public ArrayList<String> teacher_time;
	public LinkedList<String> qualification_images;

	public String user_id;
	public String user;
	public String verified;
	public String gender;
	public String avatar;

	public float eva_total;

	public String follow_amount;
	public float expression;
	public String latitude;
	public String latitudeDelta;
	public String longitude;
	public String longitudeDelta;
	public String province;
	public String radius;
	public String province_id;
	public String phone;
	public String default_area_code;
	public String address;

	public String default_area;

	public String education_backgroung;
	public String personality;

	public int teacherLevel;
	public float professional;
	public String intro;

	public String speciality;
	public String follower_count;
	public float affinity;
	public String qualification;
	public ArrayList<String> subjects;
	public String teaching_features;

	public String zoom_leve;

	public String teaching_years;
	public String homepage_image;
}
