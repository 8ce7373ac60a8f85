/*
 * Shows the user's favourite courses in a list. onCreate builds the views, then loadFavourites
 * sends a request whose FavoriteCoursesCallback hands the response text to showCourses. onRestart
 * repeats the request, so the list reflects changes made on other screens. showCourses toggles an
 * empty-state view and builds a CoursesAdapter from the parsed beans.
 */
package com.pribeza.appointcoursesystem.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.activity.Adapter.CoursesAdapter;
import com.pribeza.appointcoursesystem.activity.base.AbsListViewBaseActivity;
import com.pribeza.appointcoursesystem.entity.FavoriteCourseBean;
import com.pribeza.appointcoursesystem.helper.CourseActionHelper;
import com.pribeza.appointcoursesystem.util.DictionaryParser;
import com.pribeza.appointcoursesystem.utils.ErrorLogger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * @类名: MyCoursesActivity
 * 
 */

public class MyCoursesActivity extends AbsListViewBaseActivity {
	private ListView listView;
	
	RelativeLayout titleLayout;
	private CoursesAdapter adapter;
	private JSONArray courses;
	private int courseCount;

	ArrayList<FavoriteCourseBean> favoriteCourses;
	CourseActionHelper loader = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mycourses);
		loader = new CourseActionHelper(this); 
		initViews();
		loadFavourites();

	}

	void showCourses(String result) {
		try{
		// The response must be a JSON array. Anything else throws JSONException, which is logged
		// and leaves the previous list and empty view as they were.
		courses = new JSONArray(result);
		if (courses != null) {
			courseCount = courses.length();
		}
		// An empty array shows the placeholder and removes the adapter so stale rows disappear.
		if (courseCount == 0) {
			findViewById(R.id.activity_mycourses_null_init).setVisibility(
					View.VISIBLE);
			listView.setAdapter(null);
		}else{
			findViewById(R.id.activity_mycourses_null_init).setVisibility(
					View.GONE);
			// The same result text is parsed a second time into beans; the raw JSONArray is used
			// only for its length.
			favoriteCourses = DictionaryParser.parseFavoriteCourses(result);
			adapter = new CoursesAdapter(this,
					favoriteCourses,imageLoader);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new CourseItemClickListener(this));
		}
		}catch (JSONException e) {
			ErrorLogger.log(e.toString());
		}
	}
	
	private void initViews() {
		View parentView = findViewById(R.id.teach_bg);
		parentView.setBackgroundResource(R.color.white);

		((RelativeLayout) findViewById(R.id.teachApp_frontLay)).setOnClickListener(new CourseNavClickListener(this));

		/** 设置返回上个界面的点击事件监听器 */
		 Button backBtn = (Button) findViewById(R.id.teachApp_backBtn);
		 backBtn.setBackgroundResource(R.drawable.arrow_nav_gray_36x36_left);
		 backBtn.setOnClickListener(new CourseNavClickListener(this));
		/** 设置文本框的颜色以及内容 */
		 TextView titleTxt = (TextView) findViewById(R.id.teachApp_TouName);
		 titleTxt.setText("收藏");
		 int color = getResources().getColor(R.color.red);
		titleTxt.setTextColor(color);
		// 隐藏右侧按钮
       RelativeLayout doBtn =  (RelativeLayout) findViewById(R.id.teachApp_lay);
		doBtn.setVisibility(View.INVISIBLE);
		// listView must be set before any response reaches showCourses.
		listView = (ListView) findViewById(R.id.my_courses_listview);
	}

	private void loadFavourites() {
		String url = "http://test.courses.example:9081/favourite_courses_1_5";
		// No query parameters are sent with this request.
		sendRequest(url, null, new FavoriteCoursesCallback(this));
	}

	@Override
	public String getPageTitle() {
		return "收藏的课程" ;
	}
	
	
	@Override
	protected void onRestart() {
		super.onRestart();
		Log.e("--------", "-----onRestart---");
		loadFavourites();
	}

	

}
