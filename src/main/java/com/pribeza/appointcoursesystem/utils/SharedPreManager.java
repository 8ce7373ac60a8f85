/*
 * Wraps Android SharedPreferences behind a lazily created single instance that keeps the Context
 * passed on its first getInstance call; later calls ignore their argument. Each method opens a
 * named private preferences file, then reads a string or writes through an Editor whose commit
 * writes synchronously. Fixed helpers cover login fields, a user id, course style and period, and
 * hint flags, while the Entity methods take any file and key. The static dictionary helpers store
 * a version and content pair for the area and specialize dictionaries through
 * MyApplication.msCurrent.
 */
package com.pribeza.appointcoursesystem.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.pribeza.appointcoursesystem.common.MyApplication;

public class SharedPreManager {

    private static SharedPreManager sInstance;
    
    public static SharedPreManager getInstance(Context activity){
    	if(sInstance == null){
    		sInstance = new SharedPreManager(activity);
    	}
    	return sInstance;
    }
    
    private Context fatherActivity;
    
    /**
     * This constructor is public, so callers can build separate instances bound to another
     * Context, outside the shared one.
     */
    public SharedPreManager(Context activity)
    {
    	fatherActivity=activity;
    }
    
	//isRemember代表是否记住登录信息
	public void setSharedPreferences_Login(String isRemember, String name, String password)
	{
		// All three login fields are written in a single commit.
		SharedPreferences sp=fatherActivity.getSharedPreferences("Login",Context.MODE_PRIVATE);
		SharedPreferences.Editor editor=sp.edit();
		editor.putString("isRemember", isRemember);
		editor.putString("Name", name);
		editor.putString("Password", password);
		editor.commit();
	}
	
	public String getSharedPreferences_Login(String key)
	{
		SharedPreferences sp= fatherActivity.getSharedPreferences("Login", Context.MODE_PRIVATE);
		// A missing key reads as an empty string.
		String data = sp.getString(key, "");
		return data;
	}
	
	public void setSharedPreferencesId(int value) {
		// The file name "UsetId" is used as it stands, with the value stored under the key "id".
		SharedPreferences sp = fatherActivity.getSharedPreferences("UsetId", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt("id", value);
		editor.commit();
	}

	/**
	 * Values written here are read back by getSharedPreferences_Hint using the same file name and
	 * key.
	 */
	public void setSharedPreferencesId_Hint(String Name,String key ,String value) {
		SharedPreferences sp = fatherActivity.getSharedPreferences(Name, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(key, value);
		editor.commit();
	}

	public String getSharedPreferences_Hint(String Name,String key) {
		SharedPreferences sp = fatherActivity.getSharedPreferences(Name, Context.MODE_PRIVATE);
		// Unlike the other getters, the default is "true", so a key that was never written reads
		// as "true".
		String data = sp.getString(key, "true");
		return data;
	}
	
	/* 存储课程按钮类型 */
	public void setSharePreCourseStyle(String content) {
		SharedPreferences sp = fatherActivity.getSharedPreferences("CourseStyle", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("coursestyle", content);
		editor.commit();
	}
	
	/* 读取课程按钮类型 */
	public String getSharePreCourseStyle()
	{
		SharedPreferences sp = fatherActivity.getSharedPreferences("CourseStyle", Context.MODE_PRIVATE);
		// Returns an empty string when no course style has been stored.
		String data = sp.getString("coursestyle", "");
		return data;
	}

	/* 存储课程时段 */
	public void setSharePreCoursePeriod(String content) {
		SharedPreferences sp = fatherActivity.getSharedPreferences("CoursePeriod", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("courseperiod", content);
		editor.commit();
	}
	
	/* 读取课程时段 */
	public String getSharePreCoursePeriod()
	{
		SharedPreferences sp = fatherActivity.getSharedPreferences("CoursePeriod", Context.MODE_PRIVATE);
		// Returns an empty string when no course period has been stored.
		String data = sp.getString("courseperiod", "");
		return data;
	}

	/*****************************************  字 典 更 新 *********************************************/

	public void setSharedPreferencesEntity(String name, String key, String json) {
		SharedPreferences sp = fatherActivity.getSharedPreferences(name,Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(key, json);
		editor.commit();
	}
	
	public String getSharedPreferencesEntity(String name,String key) {
		SharedPreferences sp = fatherActivity.getSharedPreferences(name,Context.MODE_PRIVATE);
		String data = sp.getString(key, "");
		// A missing key comes back as an empty string.
		return "" + data;
	}
	
	public void removeSharedPreferencesEntity(String name) {
		SharedPreferences sp = fatherActivity.getSharedPreferences(name,Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		// clear empties the whole named file, not a single key.
		editor.clear();
		editor.commit();
	}
	
	/*****************************************  地 区 字 典  *********************************************/
	
	/* 获取本地的地区字典版本号 */
	public static String getLocalAreaDicVersion() 
	{
		// Returns an empty string until updateLocalAreaDic has stored a version.
		return SharedPreManager.getInstance(MyApplication.msCurrent).getSharedPreferencesEntity("area_dic_version", "area_dic_version");
	}
	
	/* 获取本地的地区字典 */
	public static String getLocalAreaDicContent() 
	{
		return SharedPreManager.getInstance(MyApplication.msCurrent).getSharedPreferencesEntity("area_dic_content", "area_dic_content");
	}

	/* 更新本地的地区字典实体 */
	public static void updateLocalAreaDic(String ver, String content) 
	{
		// Both values must be non-null, or neither is written; when both are present they are
		// stored in two separate commits.
		if(ver!=null&&content!=null)
		{		
		SharedPreManager.getInstance(MyApplication.msCurrent).setSharedPreferencesEntity("area_dic_version", "area_dic_version", ver);
		SharedPreManager.getInstance(MyApplication.msCurrent).setSharedPreferencesEntity("area_dic_content", "area_dic_content", content);		
		}
	}
	
	/*****************************************  专 业 字 典  *********************************************/
	
	/* 获取本地的专业字典版本号 */
	public static String getLocalSpecializeVersion() 
	{
		return SharedPreManager.getInstance(MyApplication.msCurrent).getSharedPreferencesEntity("specialize_dic_version", "specialize_dic_version");
	}
	
	/* 获取本地的专业字典 */
	public static String getLocalSpecializeContent() 
	{
		return SharedPreManager.getInstance(MyApplication.msCurrent).getSharedPreferencesEntity("specialize_dic_content", "specialize_dic_content");
	}

	/* 更新本地的专业字典实体 */
	public static void updateLocalSpecializeDic(String ver, String content) 
	{
		// Both values must be non-null, or neither is written; when both are present they are
		// stored in two separate commits.
		if(ver!=null&&content!=null)
		{		
	   SharedPreManager.getInstance(MyApplication.msCurrent).setSharedPreferencesEntity("specialize_dic_version", "specialize_dic_version", ver);
	   SharedPreManager.getInstance(MyApplication.msCurrent).setSharedPreferencesEntity("specialize_dic_content", "specialize_dic_content", content);
		}
	}
}
