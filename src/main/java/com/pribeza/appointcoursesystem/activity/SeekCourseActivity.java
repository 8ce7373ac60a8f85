/*
 * Full-screen host for the course list: onCreate inflates a single content frame and places a
 * CourseListFragment in it. onClickmenu, the back handler, hides the soft keyboard and then
 * finishes the activity.
 */
package com.pribeza.appointcoursesystem.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.activity.fragment.CourseListFragment;

public class SeekCourseActivity extends FragmentActivity {

	private CourseListFragment courseFragment;

	private void showCourseFragment() {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

		if (courseFragment == null) {
			// The fragment is created once and reused if the method runs again.
			courseFragment = new CourseListFragment(true);
		}
		// commitAllowingStateLoss does not throw when the activity state has already been saved,
		// but the change can then be lost if the activity is restored.
		ft.replace(R.id.content_frame, courseFragment).commitAllowingStateLoss();
	}
	
	/***
	 * 点击回退
	 * @param v
	 */
	public void onClickmenu(View v) {
		// 点击回退时隐藏键盘
		View vv = getWindow().peekDecorView();
		// The keyboard is hidden only when the decor view exists; finish runs either way.
		if (vv != null) {
			InputMethodManager inputmanger = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
			inputmanger.hideSoftInputFromWindow(vv.getWindowToken(), 0);

		}
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.content_frame);
		showCourseFragment();
	}

}
