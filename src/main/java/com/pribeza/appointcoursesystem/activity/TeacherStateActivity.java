/*
 * Shows the teacher status fragment and returns to the home screen on back. The StartIndex extra
 * read in onCreate decides which home page tab opens on the way back.
 */
package com.pribeza.appointcoursesystem.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.activity.fragment.TeacherStateFragment;
import com.pribeza.appointcoursesystem.activity.homepage.HomePageActivity;

/**
 * @Description: 老师状态界面
 */

public class TeacherStateActivity extends FragmentActivity {

	/**
	 *  入口参数
	 */
	public final static String ParamName_StartIndex="StartIndex";
	
	/**
	 * 老师状态Fragment
	 */
	private TeacherStateFragment stateFragment;
	
	/*
	 *  入口来源，返回时决定首页的起始页
	 */
	private String StartIndex;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_content_layout);
		initIntent();
		initView();
	}


	private void initIntent() {
		Intent intent = getIntent();
		if (intent != null) {
			Bundle bundle = getIntent().getExtras();
			if(bundle != null){
				StartIndex = bundle.getString(ParamName_StartIndex);
			}
		}
	}

	private void initView() {
		FragmentManager fmanager = getSupportFragmentManager();
		FragmentTransaction transaction = fmanager.beginTransaction();

		if(stateFragment==null){
			// Built once per activity and placed with commitAllowingStateLoss, so the replace is
			// not rejected after the state has been saved.
			stateFragment=new TeacherStateFragment(true);
		}
		
		transaction.replace(R.id.content_frame, stateFragment).commitAllowingStateLoss();		
	}
	
	public void onBackClick(View v){
		
		Bundle bundle = new Bundle();
		// An entry index of "0" opens home page 4 and any other value opens 0; equals is called on
		// the extra, so the extra has to be present.
		if(StartIndex.equals(String.valueOf(0))){
			bundle.putString("StartIndex", "4");
		}else{
			bundle.putString("StartIndex", "0");
		}
		Intent intent = new Intent();
		intent.setClass(this, HomePageActivity.class);
		intent.putExtras(bundle);
		// CLEAR_TOP drops any activities above an existing HomePageActivity in the task.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
		// Right-slide animation for going back, after which this screen finishes.
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		finish();
	}
	
	

}
