/*
 * Hosts a single TeachingFragment in the content frame and hands it the "initIndex" extra, default
 * 0, as its starting index. The fragment is registered with CurrentPageUtils under
 * "teachingFragment", and pageName there is cleared when the activity is destroyed. Any activity
 * result, whatever its codes, makes the fragment refresh through update(null).
 */
package com.pribeza.appointcoursesystem.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.activity.fragment.TeachingFragment;
import com.pribeza.appointcoursesystem.utils.CurrentPageUtils;

public class TeachingActivity extends FragmentActivity {
	private int initIndex = 0;
	TeachingFragment teachingFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_content_layout);
		// initIntent must run before initView, or the fragment is built with the default index 0.
		initIntent();
		initView();
	}

	private void initIntent() {
		Intent intent = getIntent();
		if (intent != null) {
			initIndex = intent.getIntExtra("initIndex", 0);
		}
	}

	private void initView() {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		if (teachingFragment == null) {
			teachingFragment = new TeachingFragment(true, initIndex);
		}
		// commitAllowingStateLoss does not throw if state was already saved, unlike commit; the
		// transaction may then be lost on restore.
		ft.replace(R.id.content_frame, teachingFragment).commitAllowingStateLoss();
		CurrentPageUtils.getInstance().setIrefreshPage(teachingFragment, 
				"teachingFragment");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (teachingFragment != null) {
			// Request and result codes are ignored, so a cancelled child screen also triggers a
			// refresh.
			teachingFragment.update(null);
		}
	}
	
	//导航栏按钮的点击事件
	public void onBackClick(View view){
		finish();
	}

	@Override
	protected void onDestroy() {
		CurrentPageUtils.getInstance().pageName = "";
		super.onDestroy();
	}
}
