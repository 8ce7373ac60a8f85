/*
 * Hosts a single fragment in the content frame and swaps or refreshes it on request. onCreate
 * reads a course id and a state index from the intent, registers this activity with the
 * CurrentPageUtils singleton as the refresh target, then shows the fragment for that state. Later
 * refresh calls either switch the state or ask the showing fragment to update itself, and
 * onDestroy clears the registered page name.
 */
package com.pribeza.appointcoursesystem.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.interfaceSelect.IGetIdInfo;
import com.pribeza.appointcoursesystem.interfaceSelect.IUpdateInfo;
import com.pribeza.appointcoursesystem.interfaceSelect.IrefreshPage;
import com.pribeza.appointcoursesystem.utils.CurrentPageUtils;
import com.pribeza.appointcoursesystem.utils.StringUtils;

/**
 * @Description:授课管理Activity
 */

public class TeachManageActivity extends FragmentActivity implements IrefreshPage {
	
	/**
	 * State index that picks the fragment; -1 means changeFragment places nothing.
	 */
	private int currentState = 0;
	
	private String id;
	private Fragment currentFragment; // 当前显示的Fragment
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_content_layout);
		initIntent();
		initView();
	}

	private void initView() {
		// Registered under this name so that other screens can reach refresh through
		// CurrentPageUtils.
		CurrentPageUtils.getInstance().setIrefreshPage(this,
				"TeachManageActivity");
		changeFragment(currentState, false);
	}

	private void initIntent() {
		Intent intent = getIntent();
		if (intent != null) {
			id = intent.getStringExtra("id");
			// A missing extra gives -1, so changeFragment skips the replace; with no intent at all
			// the state stays 0.
			currentState = intent.getIntExtra("currentState", -1);
		}
	}

	
	public void changeFragment(int index, boolean isAction) {
		FragmentManager fmanager = getSupportFragmentManager();
		FragmentTransaction transaction = fmanager.beginTransaction();
		switch (currentState) {
		default:
			if (currentState != -1) {
				if (isAction) {
					transaction.setCustomAnimations(R.anim.push_left_in, R.anim.push_left_out);
				}
				// commitAllowingStateLoss lets the replace go through even after the activity
				// state has been saved.
				transaction.replace(R.id.content_frame, currentFragment).commitAllowingStateLoss();
			}
			break;
		}
	}
	@Override
	public void refresh(int index) {
		if (currentState != index) {
			currentState = index;
			changeFragment(currentState, false);
		} else {
			// Same state: the showing fragment must implement IUpdateInfo, or this cast throws.
			IUpdateInfo info = (IUpdateInfo) currentFragment;
			info.update(null);
		}
	}

	public void gotoDetail(View v) {
		IGetIdInfo info = (IGetIdInfo) currentFragment;
		String id = info.getCourseId();
		// Only a non-empty course id opens the details screen; otherwise the tap does nothing.
		if (StringUtils.isNotNullString(id)) {
			Intent intent = new Intent(TeachManageActivity.this, CourseDetailsActivity.class);
			intent.putExtra("course_id", id);
			startActivity(intent);
		}
	}

	@Override
	protected void onDestroy() {
		CurrentPageUtils.getInstance().pageName = "";
		super.onDestroy();
	}

}
