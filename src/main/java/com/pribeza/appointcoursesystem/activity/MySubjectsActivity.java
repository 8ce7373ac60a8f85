/*
 * Shows the subjects the current user follows in a grid. loadSubjects sends the cached user id
 * with the request, and SubjectsCallback passes the response to showSubjects, which rebuilds
 * subjectList and creates a new SubjectGridAdapter. The back key goes through finishWithResult,
 * which reports result code 303. A child result of 10 for request 1 reloads the list.
 */
package com.pribeza.appointcoursesystem.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.activity.base.BaseActivity;
import com.pribeza.appointcoursesystem.helper.CourseActionHelper;
import com.pribeza.appointcoursesystem.utils.CacheHelper;
import com.pribeza.appointcoursesystem.utils.ErrorLogger;
import com.lidroid.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 
 * @类名: MySubjectsActivity
 * 
 */
public class MySubjectsActivity extends BaseActivity {


	/**
	 * Each entry maps "id" to the subject's integer id, "name" to its name and "ischeck" to true.
	 */
	List<Map<String, Object>> subjectList ; 
	Context context;
	LayoutInflater inflater;
	private GridView gridView;
	private JSONArray subjects;
	private int subjectCount;    //关注的学科的条目数

	int pageIndex = 0;
	int pageCount = 0;
	CourseActionHelper loader = null;
	RelativeLayout titleLayout;
	SubjectGridAdapter adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mysubjects);
		context = this;
		loader = new CourseActionHelper(this); 
        initViews();
		loadSubjects(); //查询关注的学科的列表
	}

	void showSubjects(String result) {	
		try {
			// Replaced on every response, so a parse error partway through the loop leaves a
			// partial list.
			subjectList = new ArrayList<Map<String,Object>>(); 
			subjects = new JSONArray(result);
			if (subjects != null) {
				subjectCount = subjects.length();
			}

			// An empty array only shows the placeholder; a grid adapter set by an earlier response
			// stays in place.
			if (subjectCount == 0) {
				findViewById(R.id.activity_mysubject_null_init).setVisibility(
						View.VISIBLE);
			}else{
				findViewById(R.id.activity_mysubject_null_init).setVisibility(
						View.GONE);
				for (int i = 0; i < subjects.length(); i++) {
					// Each element is itself an array of id then name. For example, [3,"Art"]
					// becomes a map with id 3, name "Art" and ischeck true.
					int id = subjects.getJSONArray(i).getInt(0);
					String name = subjects.getJSONArray(i).getString(1);
					Map<String, Object> m = new HashMap<String, Object>();			
					m.put("id",id);
					m.put("name",name);
					m.put("ischeck",true);
					subjectList.add(m);
				}
				
				gridView = (GridView) findViewById(R.id.gridView);
				// The activity is passed as both arguments, since context holds this.
				adapter = new SubjectGridAdapter(this, context);
				gridView.setAdapter(adapter);
				gridView.setOnItemClickListener(new SubjectItemClickListener(this));
				adapter.notifyDataSetChanged();
			}
		} catch (JSONException e) {
			ErrorLogger.log(e.toString());
		}
		
	}

	private void initViews() {
			findViewById(R.id.include_bg).setBackgroundResource(R.color.color_red);
			((RelativeLayout) findViewById(R.id.teach_frontLay)).setOnClickListener(new SubjectNavClickListener(this));

			Button backBtn = (Button) findViewById(R.id.teach_backBtn);
			backBtn.setOnClickListener(new SubjectNavClickListener(this));
			TextView textView = (TextView) findViewById(R.id.teach_textName);
			textView.setText("关注的学科");
			ImageView imageView = (ImageView) findViewById(R.id.teach_img);
			imageView.setImageResource(R.drawable.icon_title_white_dis);

			RelativeLayout doBtn = (RelativeLayout) findViewById(R.id.teach_lay);
			doBtn.setOnClickListener(new SubjectNavClickListener(this));
			/** 设置按钮的监听器 */
			((Button) findViewById(R.id.teach_doBtn)).setOnClickListener(new SubjectNavClickListener(this));
		      findViewById(R.id.teach_Text1Add).setVisibility(View.VISIBLE);

	}
	final void finishWithResult(){
		try{
			// The result carries an empty intent, so callers learn only through code 303 that this
			// screen closed.
			setResult(303,
					 new Intent());
		     finish();
			}catch(Exception e){
				ErrorLogger.log(e.toString());
			}
	}
	/**加载我的收藏*/
	private void loadSubjects(){
		RequestParams rp = new RequestParams() ;
		rp.addQueryStringParameter("user_id", CacheHelper.getInstance(this).getUserId());
		sendRequest("http://test.courses.example:9081/favourite_subjects", rp, new SubjectsCallback(this));
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 捕捉返回事件按钮
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finishWithResult();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reloads only when request 1 returns result 10; other results leave the grid unchanged.
		if (requestCode == 1){
			if (resultCode == 10){
				loadSubjects();
			}
			
		}
	};
	@Override
	public String getPageTitle() {
		return "关注的学科" ;
	}
	
	
	
}
