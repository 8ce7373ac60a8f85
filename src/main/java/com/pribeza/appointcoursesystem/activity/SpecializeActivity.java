/*
 * Hosts a SubjectFragment for picking subjects, configured by the screen that opened it. An open
 * type of publish-course or new-demand gives select mode 0 and one default title; every other type
 * gives mode 1 and another title. The fragment reports back through IRefreshSearch: header updates
 * change the title, and finishSingle returns the chosen items as result code 1. initListener
 * relies on the fragment created in initData, and back clicks are passed to the fragment.
 */
package com.pribeza.appointcoursesystem.activity;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.activity.base.BaseFragmentActivity;
import com.pribeza.appointcoursesystem.activity.fragment.SubjectFragment;
import com.pribeza.appointcoursesystem.interfaceSelect.IRefreshSearch;

import java.util.ArrayList;

/**
 *  选科目界面
 */
public class SpecializeActivity extends BaseFragmentActivity {
	
	//=====启动参数定义=====
	public static final String Param_int_OpenType = "Open_Activity_Type";
	public static final int OpenActivityType_FromPublishCourseActivity = 1;
	public static final int OpenActivityType_FromPublishCourseSettingActivity = 2;
	public static final int OpenActivityType_FromEditDetailsIntroActivity = 3;
	public static final int OpenActivityType_FromNewDemandActivity = 4;
	public static final int OpenActivityType_Invalid = 0;                                             //无效值
	/**
	 * Stays OpenActivityType_Invalid when the launch extra is absent, which gives mode 1 and the
	 * second title.
	 */
	private int _open_activity_type = OpenActivityType_Invalid;
	
   
   //=====控件事件=====
   private TextView _head_title;
   
   
   //=====模块全局变量=====
   private SubjectFragment _subjectFragment;
   
   
	@Override
	public void setContentView() {
		setContentView(R.layout.activity_specialize_layout);
	}
	
	@Override
	public void initIntent() {
		super.initIntent();
		_open_activity_type = getIntent().getIntExtra(Param_int_OpenType, OpenActivityType_Invalid);
	}
	
	@Override
	public void initView() {
		_head_title = (TextView) findViewById(R.id.head_title);
		seDefaultTitle();
	}
	

	@Override
	public void initData() {
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction sTransaction = manager.beginTransaction();
		// The fragment is created only once and reused if initData runs again.
		if (_subjectFragment == null) _subjectFragment = new SubjectFragment();
		
		
		
		//从发布课程或新需求页面启动时为选择模式0，其余为选择模式1
		if(_open_activity_type == OpenActivityType_FromPublishCourseActivity || _open_activity_type == OpenActivityType_FromNewDemandActivity){
			_subjectFragment.setSelectMode(0);
		}else {
			_subjectFragment.setSelectMode(1);
		}
		// Replaces whatever is in content_frame; state-loss-tolerant commit avoids an exception
		// when the state is already saved.
		sTransaction.replace(R.id.content_frame, _subjectFragment).commitAllowingStateLoss();
	}
	
	@Override
	public void initListener() {
		/**
		 * 根据事件更新标题
		 */
		_subjectFragment.setonChangeHead(new IRefreshSearch() {
			
			@Override
			public void refrechHead(int state, String myclass) {
				// State 0 restores the default title for the open type; any other state shows the
				// passed class name.
				if(state == 0){
					seDefaultTitle();
				}else {
					_head_title.setText(myclass);
				}
			}
			
			@Override
			public void finishSingle(Object sel) {
				Intent intent = getIntent();
				// The selection is cast to ArrayList and returned as a parcelable list under
				// "data".
				intent.putParcelableArrayListExtra("data", (ArrayList)sel);
				setResult(1,intent);	
				finish();
				
			}
		});
}
	
	
	/**
	 * 选中列表为空，默认显示
	 */
	private void seDefaultTitle() {
		if(_open_activity_type == OpenActivityType_FromPublishCourseActivity || _open_activity_type == OpenActivityType_FromNewDemandActivity){
			// Uses the same open-type test as the select-mode choice in initData, so the title
			// matches the mode.
			_head_title.setText(getResString(R.string.text_1_7v3_94));
		}else{
			_head_title.setText(getResString(R.string.text_1_7v3_95));
		}
	}
	
	public void onBackClick(View view){
		// The fragment decides what back does, so leaving this screen is its responsibility.
		_subjectFragment.onBackClick(view);
	}
	

	
	@Override
	public String getPageName(){
		return getResString(R.string.text_1_7v3_94);
	}
	
	
}
