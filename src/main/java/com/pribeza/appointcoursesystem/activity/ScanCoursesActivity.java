/*
 * Hosts a SuperiorCourseFragment built with true inside content_frame, and back closes the
 * activity.
 */
package com.pribeza.appointcoursesystem.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.activity.fragment.SuperiorCourseFragment;

public class ScanCoursesActivity extends FragmentActivity {
	@SuppressWarnings("unused")
	private static final String TAG="ScanCoursesActivity";
	private SuperiorCourseFragment superiorCourseFragment2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_content_layout);
		
		initView();
	}
	
	private void initView(){
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		// A new activity instance starts with this field null, so each onCreate builds a new
		// fragment.
		if(superiorCourseFragment2==null){
			superiorCourseFragment2 = new SuperiorCourseFragment(true);
		}
		// commitAllowingStateLoss does not throw if the activity state has already been saved, but
		// the change can be lost if the state is then restored.
		transaction.replace(R.id.content_frame, superiorCourseFragment2).commitAllowingStateLoss();
	}
	
	public void onBackClick(View v) {
		finish();
	}
}
