/*
 * Hosts one LearnFragment in content_frame and registers it with NavigationManager under
 * "learnfragment". Any returning activity result refreshes the fragment, and onDestroy clears
 * NavigationManager's current fragment tag.
 */
package com.pribeza.appointcoursesystem.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.activity.fragment.LearnFragment;
import com.pribeza.appointcoursesystem.util.NavigationManager;

/**
 * 我的学习 主界面
 * @类名: LearningAvtivity 
 */

public class LearningAvtivity extends FragmentActivity {

	
	LearnFragment fragment ; 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.content_frame);
		
		setupFragment();
	}
	
	private void setupFragment()
	{
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();
		
		// The fragment is created once per activity instance and reused if setupFragment runs
		// again.
		if(null == fragment){
			fragment = new LearnFragment(true);
		}
		
		NavigationManager navigation = NavigationManager.getInstance();
		navigation.putFragment(fragment, "learnfragment");
		
		fragmentTransaction.replace(R.id.content_frame, fragment);
		// Commits even if the activity state was already saved, at the cost of the transaction
		// possibly being lost on restore.
		fragmentTransaction.commitAllowingStateLoss();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		if (fragment != null){
			// Refreshes with null regardless of the request or result code.
			fragment.refresh(null);
		}
	}

	public void onClickmenu(View v) {
			finish();
	}

	@Override
	protected void onDestroy() {
		
		NavigationManager navigation = NavigationManager.getInstance();
		navigation.currentFragmentTag = "" ; 
		
		super.onDestroy();
	}
	
}
