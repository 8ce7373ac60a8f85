/*
 * Shows three rows (student_visit_layout, consult_layout, teacher_layout), each with a price text
 * and an image. Tapping any row closes the screen without calling setResult, so the caller gets
 * RESULT_CANCELED and no choice. initData sets nothing, so the prices and images show whatever the
 * layout holds.
 */
package com.pribeza.appointcoursesystem.activity.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.activity.base.BaseActivity;

/**
 * 授课方式修改 Activity
 */
public class OrderLessonModeModifyActivity extends BaseActivity
{
	
	RelativeLayout student_visit_layout;
	RelativeLayout consult_layout;
	RelativeLayout teacher_layout;
	
	TextView student_visit_price_txt;
	TextView consult_price_txt;
	TextView teacher_price_txt;
	
	ImageView student_imgview;
	ImageView consult_imgview;
	ImageView teacher_imgview;

	@Override
	public void setContentView()
	{
		setContentView(R.layout.activity_order_lessonmode_mod);
	}

	@Override
	public void initListener()
	{
		// Uses the layouts found in initView, so initView must run first.
		student_visit_layout.setOnClickListener(new OnClickLst());
		consult_layout.setOnClickListener(new OnClickLst());
		teacher_layout.setOnClickListener(new OnClickLst());
	}

	@Override
	public void initView()
	{
		 student_visit_layout = (RelativeLayout)findViewById(R.id.student_visit_layout);
		 consult_layout = (RelativeLayout)findViewById(R.id.consult_layout);
		 teacher_layout = (RelativeLayout)findViewById(R.id.teacher_layout);
		
		 student_visit_price_txt=(TextView)findViewById(R.id.student_visit_price_txt);
		 consult_price_txt=(TextView)findViewById(R.id.consult_price_txt);
		 teacher_price_txt=(TextView)findViewById(R.id.teacher_price_txt);
		
		 student_imgview=(ImageView)findViewById(R.id.student_imgview);
		 consult_imgview=(ImageView)findViewById(R.id.consult_imgview);
		 teacher_imgview=(ImageView)findViewById(R.id.teacher_imgview);
		
	}

	@Override
	public void initData()
	{
	}

	class OnClickLst implements View.OnClickListener
	{

		@Override
		public void onClick(View v)
		{
			// All three cases do the same thing: they finish without passing on which row was
			// picked.
			switch (v.getId())
			{
				case R.id.student_visit_layout:
				{
					finish();
				}
				break;
				case R.id.consult_layout:
				{
					finish();
				}
				break;
				case R.id.teacher_layout:
				{
					finish();
				}
				break;
			}
		}
		
	}
	public void onBackClick(View v)
	{
		// Result 1 is the only result this screen sets.
		setResult(1);
		finish();
	}
	@Override
	public String getPageName()
	{
		return "订单授课方式改变页面";
	}

}
