/*
 * Shows a static explanation page. It inflates the explain layout, titles the header from a string
 * resource, and closes on a back click; listener and data setup do nothing.
 */
package com.pribeza.appointcoursesystem.activity.recomend;

import android.view.View;
import android.widget.TextView;

import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.activity.base.BaseActivity;

public class RecomendExplainActivity extends BaseActivity {
	private TextView head_title;
	
	@Override
	public void setContentView() {
		setContentView(R.layout.activity_recomend_explain_layout);
	}

	@Override
	public void initView() {
		head_title = (TextView) findViewById(R.id.head_title);
		// The title is set here, right after lookup, so initData has nothing left to fill.
		head_title.setText(getResString(R.string.text_v2_2_0_13));
	}

	@Override
	public void initListener() {
		
	}

	@Override
	public void initData() {
		
	}

	@Override
	public String getPageName() {
		return null;
	}

	public void onBackClick(View v) {
		// Finishes without calling setResult, so the caller gets no result code.
		finish();
	}

}
