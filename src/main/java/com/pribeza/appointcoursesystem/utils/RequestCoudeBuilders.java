/*
 * Gives each class name a stable int request code, numbered from 10001 in the order names are
 * first seen.
 */
package com.pribeza.appointcoursesystem.utils;

import java.util.HashMap;
import java.util.Map;

public class RequestCoudeBuilders {
	public static final int START = 10001;

	private static Map<String, Integer> _requestcode = new HashMap<String, Integer>();
	
	public static int generetor(String className){
		int value;
		if (_requestcode.containsKey(className)){
			value = _requestcode.get(className);
		} else {
			// A new name gets START plus the count of names already stored, so the third new name
			// gets 10002.
			value = START + _requestcode.size();
			_requestcode.put(className, value);
		}
		return value;
	}
}
