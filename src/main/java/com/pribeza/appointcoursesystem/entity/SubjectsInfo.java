/*
 * Holds subject data in two public forms, a list of string maps and a fastjson JSONArray, each
 * with a getter and setter; nothing here keeps the two in step or converts between them.
 */
package com.pribeza.appointcoursesystem.entity;

import com.alibaba.fastjson.JSONArray;

import java.util.List;
import java.util.Map;

public class SubjectsInfo{

	/**
	 * Starts null; the list is stored by reference, not copied.
	 */
	public List<Map<String, String>> listMap = null;

	public JSONArray jsonArray;

	public SubjectsInfo() {
		
	}

	public JSONArray getJsonArray() {
		return jsonArray;
	}

	public List<Map<String, String>> getListMap() {
		return listMap;
	}
	

	public void setJsonArray(JSONArray jsonArray) {
		this.jsonArray = jsonArray;
	}

	public void setListMap(List<Map<String, String>> listMap) {
		this.listMap = listMap;
	}
	
	
	

}
