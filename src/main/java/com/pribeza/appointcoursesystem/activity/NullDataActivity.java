/*
 * Shows an empty-data page whose message and hint depend on the data_type extra. Only the course
 * type, 0, which is also the default, fills in text_145 and text_146. Any other type leaves both
 * texts blank. The title is fixed, and back simply finishes.
 */
package com.pribeza.appointcoursesystem.activity;

import android.view.View;
import android.widget.TextView;

import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.activity.base.BaseActivity;

/**
 * 空数据页
 *
 */
public class NullDataActivity extends BaseActivity{
	
	@Override
	public void setContentView() {
		setContentView(R.layout.activity_null_data_layout);
	}
	
	public static final String Param_Int_DataType = "data_type";
	public static final int DataType_value_course = 0;
	
	private TextView _head_title;
	private TextView _msg_content_txt;
	private TextView _msg_hint_txt;
	
	int _data_type = DataType_value_course;
	
	String _content;
	String _hint;
	
	@Override
	public void initIntent() {
		// A missing extra gives 0, which is the course type.
		_data_type = getIntent().getIntExtra(Param_Int_DataType, 0);
	}
	
	@Override
	public void initView() {
		_head_title = (TextView) findViewById(R.id.head_title);
		_msg_content_txt = (TextView) findViewById(R.id.msg_content_txt);
		_msg_hint_txt = (TextView) findViewById(R.id.msg_hint_txt);
		
		_head_title.setText("\u6570\u636e\u4e0d\u5b58\u5728");
	}

	@Override
	public void initData() {
		// Both strings start empty, so any type other than course shows blank texts instead of
		// stale ones.
		_content = "";
		_hint = "";
		if(_data_type == DataType_value_course){
			_content = getString(R.string.text_145);
			_hint = getString(R.string.text_146);
		}
		
		_msg_content_txt.setText(_content);
		_msg_hint_txt.setText(_hint);
	}

	@Override
	public void initListener() {
		
	}

	public void onBackClick(View view){
		finish();
	}

	@Override
	public String getPageName() {
		return getResString(R.string.text_1_7v3_110);
	}
}
