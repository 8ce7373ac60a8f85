/*
 * Shows a certification-failed page whose button opens TeacherCertificationActivity. initView
 * hides both header side layouts, sets the fixed title and binds the button. initListener then
 * attaches the click handler, so initView must have run first. The value set through
 * StartIndex(String) is passed on as an extra.
 */
package com.pribeza.appointcoursesystem.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.activity.TeacherCertificationActivity;
import com.pribeza.appointcoursesystem.activity.base.BaseFragment;

public class TeachLoserFragment  extends BaseFragment{
	private String StartIndex;
	private Button loser_ok;
	private boolean isActivity;

	@Override
	public View setContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View currentView = inflater.inflate(
				R.layout.activity_teacher_loser, null, false);
		return currentView;
	}

	@Override
	public void initData() {
	}

	@Override
	public void initListener() {
		loser_ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(fatherActivity,
						TeacherCertificationActivity.class);
				Bundle bundle=new Bundle();
				
				// Sent under the key "StartIndex"; it is null if StartIndex(String) was never
				// called.
				bundle.putString("StartIndex", StartIndex);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
	}

	public TeachLoserFragment(boolean isActivity) {
		super();
		this.isActivity = isActivity;
	}

	public TeachLoserFragment() {
		super();
	}

	@Override
	public void initView() {
		currentView.findViewById(R.id.check_left_layout).setVisibility(
				View.INVISIBLE);
		currentView.findViewById(R.id.check_right_layout).setVisibility(
				View.INVISIBLE);
		loser_ok=(Button) currentView.findViewById(R.id.loser_ok);
		TextView title = (TextView) currentView.findViewById(R.id.check_title_name);
		title.setText("认证未通过");
	}

	@Override
	public void update(Bundle args) {

	}
	/**
	 * Must be called before the button is pressed for the certification screen to receive a value.
	 */
	public void StartIndex (String StartIndex){
		this.StartIndex=StartIndex;
	}

	@Override
	public String getPageName() {
		return "认证失败";
	}

}
