/*
 * Shows the favourites list by putting a FavoriteFragment into content_frame. initData reuses the
 * fragment held in the field if there is one. commitAllowingStateLoss lets the replace go through
 * even after the activity state has been saved, rather than throwing.
 */
package com.pribeza.appointcoursesystem.activity;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.activity.base.BaseFragmentActivity;
import com.pribeza.appointcoursesystem.activity.fragment.FavoriteFragment;

/**
 * 
 * 我的收藏
 * 
 */
public class FavoriteActivity extends BaseFragmentActivity{
	FavoriteFragment favoriteFragment;
	
	@Override
	public void setContentView() {
		setContentView(R.layout.fragment_content_layout);
	}


	@Override
	public void initData() {
		FragmentManager mFragmentManager = getSupportFragmentManager();
		FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
		if(favoriteFragment == null){
			favoriteFragment = new FavoriteFragment();
		}
		mFragmentTransaction.replace(R.id.content_frame,favoriteFragment).commitAllowingStateLoss();
	}


	@Override
	public void initListener() {
	
	}

	@Override
	public String getPageName() {
		// Returns null, unlike the other screens, which return a page title here.
		return null;
	}
	
	/**
	 * Only closes the screen; no result is set.
	 */
	public void onBackClick(View v){
		finish();
	}

}
