/*
 * Collects the key strings used to save and read values in SharedPreferences, such as login
 * details, guide flags, dictionary versions and search history. Stored data is found by the exact
 * string value, not the constant name. Changing a value therefore makes data saved under the old
 * key unreachable. The specialize and area dictionaries each have a version key and a content key.
 */
package com.pribeza.appointcoursesystem.data;

public class SharedKey {

	public static  final  String DETAILSCOURSEGUIDE="detailscourseguide";
	public static  final  String MODIFICATION="Modification";
	public static  final  String COOKIESTORE="CookieStore";
	public static  final  String LOGIN="Login";
	/**
	 * The stored key is "UerInfo" as written, and it must stay that way for data already saved to
	 * be read.
	 */
	public static  final  String USERINFO="UerInfo";
	public static  final  String TEACHCERTITIME="teachcertitime";
	public static  final  String	WELCOME="welcome";
	/**引导 try learn */
	public static  final  String	FIRSTLEARN="firstlearn";
	public static  final  String DEMANDBEAN="demandBean";
	/**记住密码的时候*/
	public static  final  String ISREMEMBER="isRemember";
	public static  final  String LOGIN_NAME="Name";
	public static  final  String LOGIN_PASSWORD="Password";

	public static  final String VERIFICATION="Verification";
	public static  final  String WALLETGUIDE="walletguide";
	/**老师进入后台首页-我要学习-我要管理*/
	public static  final  String TEACHMANAGEGUIDE="teachmanageguide";
	public static  final  String PHONETXT="phoneTxt";
	/**课程课时，设置时长，课程指导，提交*/
	public static  final  String COURSEPERIOD="CoursePeriod";
	public static  final String COURSESTYLE="CourseStyle";
	public static  final String SPECIALIZE_DIC_VERSION="specialize_dic_version";
	public static  final String SPECIALIZE_DIC_CONTENT="specialize_dic_content";
	public static  final String AREA_DIC_VERSION="area_dic_version";
	public static  final String AREA_DIC_CONTENT="area_dic_content";

	public static  final  String MENUGENDER="MenuGender";
	public static  final  String LOCATION="location";
	public static  final  String AArreeaa="AArreeaa";
	public static  final  String USETID="UsetId";
	public static  final  String ISGUIDANCE="isGuidance";
	public static  final  String TEACHSTUDYGUIDE="teachstudyguide";
	public static  final  String TEACHBASEINFO="teach_base_info";
	public static  final  String FILTRATE="filtrate";
	public static  final  String ISGUIHINT="isguihint";
	public static  final  String CREATEORDERGUIDE="createorderguide";
	public static  final  String SEARCH_HISTORY="search_history";
	/**
	 * SEARCH_HISTORY and SEARCHRECORD are distinct strings, so they address separate stored
	 * values.
	 */
	public static  final String SEARCHRECORD="searchrecord";

	public static  final String SUPERIORGUIDE="superiorguide";

	/**
	 * Unlike the others, this is not final, so any code may reassign it and every later reader
	 * gets the new key.
	 */
	public static  String NewCourseInfo="NEWCOURSEINFO";

	/**设备ID*/
	public static  final String DEVICE_ID="device_id";

}
