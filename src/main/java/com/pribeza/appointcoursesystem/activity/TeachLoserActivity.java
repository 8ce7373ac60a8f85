/*
 * Shows a TeachLoserFragment in content_frame and passes it the StartIndex launch extra. onCreate
 * reads the extras first so the value is ready when the fragment is built.
 */
package com.pribeza.appointcoursesystem.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.activity.fragment.TeachLoserFragment;
import com.pribeza.appointcoursesystem.utils.Logs;

/**
 * 乐教乐学科目列表
 */
public class TeachLoserActivity extends FragmentActivity {
	private TeachLoserFragment loserFragment;
	
	public static final String ParamName_StartIndex = "StartIndex";
	private String StartIndex;          //启动位置
	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.fragment_content_layout);
		
		initIntent();
		initView();
	}
	
	private void initIntent(){
		Intent intent = getIntent();
		if(intent != null){
			Bundle bundle = getIntent().getExtras();
			if(bundle != null){
				// Stays null when the extra or the bundle is absent.
				StartIndex = bundle.getString(ParamName_StartIndex);
			}
		}	
	}

	private void initView() {
		 //先初始化fragmentManager
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction sTransaction = manager.beginTransaction();
        if ( loserFragment == null) {
        	// The fragment is built with true as its constructor argument.
        	loserFragment = new TeachLoserFragment(true);
        }
        sTransaction.replace(R.id.content_frame, loserFragment).commitAllowingStateLoss();
        // Commits are carried out later rather than at once, so StartIndex is set on the fragment
        // object before it is attached.
        loserFragment.StartIndex(StartIndex);
	}
	
	public void onBackClick(View view){
		try{
			finish();
		}catch(Exception ex){
			// Any exception from finish is logged instead of thrown.
			Logs.e(ex.toString());
		}
	}
}
