/*
 * Shows the follower list by putting a FollowFragment, built with argument 1, into the content
 * frame at creation. Unlike the other screens it extends FragmentActivity directly. The back
 * button finishes the activity, and onDestroy clears the CurrentPageUtils page name.
 */
package com.pribeza.appointcoursesystem.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.activity.fragment.FollowFragment;
import com.pribeza.appointcoursesystem.utils.CurrentPageUtils;

/**
 * 我的粉丝列表
 */
public class MyFollowerActivity extends FragmentActivity {
	FollowFragment followerFragment;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_content_layout);
		initView();
	}

	private void initView() {
		FragmentTransaction fragmentTransaction = getSupportFragmentManager()
				.beginTransaction();
		// replace swaps out whatever the frame holds, including a fragment the system restored
		// after recreation.
		if(followerFragment==null){			
			followerFragment = new FollowFragment(1);
		}
		fragmentTransaction
				.replace(R.id.content_frame, followerFragment)
				.commitAllowingStateLoss();
	}
	
	
	public void onBackClick(View view) {
		finish();
	}
	
	@Override
    protected void onDestroy() {
        CurrentPageUtils.getInstance().pageName="";
        super.onDestroy();
    }
}
