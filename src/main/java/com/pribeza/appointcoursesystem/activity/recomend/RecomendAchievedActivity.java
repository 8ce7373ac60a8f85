/*
 * Hosts a RecomendAchievedFragment in the content frame of a plain fragment-container layout.
 * initData swaps the fragment in with a replace transaction, and a back click closes the screen.
 */
package com.pribeza.appointcoursesystem.activity.recomend;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.activity.base.BaseFragmentActivity;
import com.pribeza.appointcoursesystem.activity.fragment.RecomendAchievedFragment;

public class RecomendAchievedActivity extends BaseFragmentActivity {
	RecomendAchievedFragment achievedFragment;
	public void initData() {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		// The null check keeps one fragment instance per activity object, so a repeated initData
		// call puts the same fragment back in the frame instead of a new one.
		if (achievedFragment == null) {
			achievedFragment = new RecomendAchievedFragment();
		}
		// commitAllowingStateLoss lets the commit run even after the activity state is saved; the
		// swap is then lost if the activity is restored.
		transaction.replace(R.id.content_frame, achievedFragment).commitAllowingStateLoss();
	}
	public void initListener() {
		
	}
	public void setContentView() {
		this.setContentView(R.layout.fragment_content_layout);
	}
	public String getPageName() {
		return null;
	}
	
	public void onBackClick(View v) {
		finish();
	}
}
