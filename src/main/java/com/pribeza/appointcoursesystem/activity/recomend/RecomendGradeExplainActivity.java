/*
 * Shows a grading explanation page of seven text rows, each taken from a string resource with its
 * first four characters tinted. Rows one to three are red, rows four and five blue, and rows six
 * and seven orange. initView looks up the header and all seven rows. initData needs those lookups
 * done and fills every view through setTextColor.
 */
package com.pribeza.appointcoursesystem.activity.recomend;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.activity.base.BaseActivity;

public class RecomendGradeExplainActivity extends BaseActivity {
	/**
	 * These views are null until initView runs, so initData works only if initView has run first.
	 */
	private TextView head_title, _grade_one, _grade_two, _grade_three, _grade_four;
	private TextView _grade_five, _grade_six, _grade_seven;
	
	@Override
	public void setContentView() {
		setContentView(R.layout.activity_recomend_grade_explain_layout);
	}

	@Override
	public void initView() {
		head_title = (TextView) findViewById(R.id.head_title);
		_grade_one = (TextView) findViewById(R.id.recomend_grade_one);
		_grade_two = (TextView) findViewById(R.id.recomend_grade_two);
		_grade_three = (TextView) findViewById(R.id.recomend_grade_three);
		_grade_four = (TextView) findViewById(R.id.recomend_grade_four);
		_grade_five = (TextView) findViewById(R.id.recomend_grade_five);
		_grade_six = (TextView) findViewById(R.id.recomend_grade_six);
		_grade_seven = (TextView) findViewById(R.id.recomend_grade_seven);
	}

	@Override
	public void initListener() {
		
	}

	@Override
	public void initData() {
		head_title.setText(getResString(R.string.text_v2_2_0_14));
		
		// The rows share colors in groups, and each call builds its own span, so a color can
		// change for one row alone.
		_grade_one.setText(setTextColor(getResString(R.string.text_v2_2_0_15),
				getResColor(R.color.color_red)));
		_grade_two.setText(setTextColor(getResString(R.string.text_v2_2_0_16),
				getResColor(R.color.color_red)));
		_grade_three.setText(setTextColor(getResString(R.string.text_v2_2_0_17),
				getResColor(R.color.color_red)));
		
		_grade_four.setText(setTextColor(getResString(R.string.text_v2_2_0_18),
				getResColor(R.color.color_blue2)));
		_grade_five.setText(setTextColor(getResString(R.string.text_v2_2_0_19),
				getResColor(R.color.color_blue2)));
		
		_grade_six.setText(setTextColor(getResString(R.string.text_v2_2_0_20),
				getResColor(R.color.color_orange)));
		_grade_seven.setText(setTextColor(getResString(R.string.text_v2_2_0_21),
				getResColor(R.color.color_orange)));
	}
	
	// Colors the first four characters (the grade label) of the text
	private SpannableString setTextColor(final String content, int color) {
		// The SpannableString wraps the text so a span can be attached without changing the
		// characters.
		SpannableString spanStr = new SpannableString(content);
		
		ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
		// The span covers indices 0 to 3. A 10-character text gets characters 0–3 tinted and 4–9
		// in the default color. setSpan throws IndexOutOfBoundsException if the text is shorter
		// than four characters. EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge untinted.
		spanStr.setSpan(colorSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spanStr;
	}

	@Override
	public String getPageName() {
		return null;
	}

	public void onBackClick(View v) {
		finish();
	}

}
