/*
 * Hosts a learning-order fragment in a single content frame. It registers with CurrentPageUtils
 * under "learnmanageactivity" so that refresh(state) can be called from elsewhere. initIntent
 * reads "id" and "currentState" (default -1) from the intent, and initView passes that state to
 * changeFragment. refresh replaces the fragment when the state changes and otherwise asks the
 * current one to update. onDestroy clears the CurrentPageUtils page name.
 */
package com.pribeza.appointcoursesystem.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.activity.base.BaseFragmentActivity;
import com.pribeza.appointcoursesystem.interfaceSelect.IGetIdInfo;
import com.pribeza.appointcoursesystem.interfaceSelect.IUpdateInfo;
import com.pribeza.appointcoursesystem.interfaceSelect.IrefreshPage;
import com.pribeza.appointcoursesystem.utils.CurrentPageUtils;
import com.pribeza.appointcoursesystem.utils.StringUtils;

/**
 * 我的学习管理页面
 * 
 */
public class LearnManageActivity extends BaseFragmentActivity implements IrefreshPage{
	private Fragment currentFragment;
	private int currentState = 0 ;
    private String id;
	@Override
	public void setContentView() {
		setContentView(R.layout.fragment_content_layout);
	}

	@Override
	public void initView() {
		CurrentPageUtils.getInstance().setIrefreshPage(this, "learnmanageactivity");
		changeFragment(currentState,false);
	}
	@Override
	public String getPageName() {
		return "学习订单管理";
	}

	@Override
	public void initData() {

	}

	@Override
	public void initListener() {

	}

	@Override
	public void initIntent() {
		super.initIntent();
		Intent intent = getIntent();
		if(intent!=null){
			id = intent.getStringExtra("id");
			currentState = intent.getIntExtra("currentState", -1);
		}
	}
	public void changeFragment(int currentState,boolean addAnim) {
		FragmentTransaction fragmentTransaction = getSupportFragmentManager()
				.beginTransaction();
		switch (currentState) {
		}
		// -1 is the default when the intent has no "currentState". It leaves the frame untouched,
		// and the transaction begun above is never committed.
		if(currentState == -1) return ;
		if(addAnim){
			fragmentTransaction.setCustomAnimations(R.anim.push_left_in,
					R.anim.push_left_out);	
		}
		// commitAllowingStateLoss lets the replace go through even after state has been saved. If
		// the activity is then restored, this change is lost.
		fragmentTransaction
				.replace(R.id.content_frame, currentFragment)
				.commitAllowingStateLoss();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
    	// The current fragment must implement IUpdateInfo. It gets update(null) after every
    	// activity result, whatever the request or result code.
    	if (currentFragment != null) {
			((IUpdateInfo)currentFragment).update(null);
		}
	}
	public void gotoDetail(View v){
		// The current fragment must implement IGetIdInfo. The detail page opens only when the
		// course id passes isNotNullString.
		IGetIdInfo getId = (IGetIdInfo)currentFragment;
		String course_id = getId.getCourseId();
		if(StringUtils.isNotNullString(course_id)){
			Intent intent = new Intent(LearnManageActivity.this,
					CourseDetailsActivity.class);
			intent.putExtra("course_id", course_id);

			startActivity(intent);	
		}
	}
	@Override
	public void refresh(int state) {
		// A new state replaces the fragment without animation. The same state only refreshes the
		// current fragment's data.
		if(currentState!=state){
			currentState=state;
			changeFragment(state,false);
		}else {
			((IUpdateInfo)currentFragment).update(null);
		}
	}

	@Override
    protected void onDestroy() {
        CurrentPageUtils.getInstance().pageName="";
        super.onDestroy();
    }
}
