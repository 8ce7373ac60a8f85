/*
 * A plain support Fragment that inflates the teacher-state layout, hides the header's left and
 * right controls and sets a fixed header title; onAttach keeps the activity, and onCreateView
 * inflates the view before running initView and initData.
 */
package com.pribeza.appointcoursesystem.activity.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pribeza.appointcoursesystem.R;

public class TeacherStateFragment  extends Fragment{

	private View currentView;
	private Activity fatherActivity;
	private TextView teacher_txt;
	
	private boolean isActivity = false;

	public TeacherStateFragment() {
		super();
	}

	public TeacherStateFragment(boolean isActivity) {
		super();
		this.isActivity = isActivity;
	}
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		fatherActivity = activity;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		currentView = inflater.inflate(R.layout.activity_teacher_state, null,false);

		initView();
		initData();
		return currentView;
	}

	private void initData() {

	}

	private void initView() {
		// INVISIBLE rather than GONE keeps the space of both header controls, so the title stays
		// where the layout places it.
		currentView.findViewById(R.id.check_left_layout).setVisibility(View.INVISIBLE);
		currentView.findViewById(R.id.check_right_layout).setVisibility(View.INVISIBLE);
		((TextView)currentView.findViewById(R.id.check_title_name)).setText("即将成为老师");
		teacher_txt = (TextView)currentView.findViewById(R.id.teacher_txt);

	}



}
