package com.pribeza.appointcoursesystem.data;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedDate {
	/**
	 * @param mContext  需要设置SharedPreferences的上下文
	 * @param uset_Shar  存放该数据的文件名
	 * @param Key   需要存放的SharedPreferences的key
	 * @param date   需要存放的SharedPreferences数据
	 */
	 public static void setSharedPreferences_Date(Context mContext,String uset_Shar,String Key,String date){
			SharedPreferences	sp=mContext.getSharedPreferences(uset_Shar,mContext.MODE_PRIVATE);
			SharedPreferences.Editor  editor=sp.edit();
			// The value is trimmed before saving, so leading and trailing whitespace is never
			// stored.
			editor.putString(Key,date.trim());
			// commit writes synchronously on the calling thread.
			editor.commit();
		}
	 
	  /**
	 * @param mContext  需要提取SharedPreferences的上下文
	 * @param uset_Shar  存放该数据的文件名
	 * @param key  需要提取SharedPreferences的key
	 * @return 根据key提取到的数据
	 */
	public static String getSharedPreferences_Date(Context mContext,String uset_Shar,String key){
			// A missing key returns the four-character string "null", not a Java null, and it is
			// trimmed like stored values.
			String data=mContext.getSharedPreferences(uset_Shar, mContext.MODE_PRIVATE).getString(key, "null");
			return data.toString().trim();
		}
}
