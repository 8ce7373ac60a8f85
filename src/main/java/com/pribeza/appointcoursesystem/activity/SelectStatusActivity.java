/*
 * Page for picking a student's status from five rows. onCreate reads the current state from the
 * "sState" extra, then initViews binds the five row layouts and five buttons and highlights the
 * current state through SelectStatusHelper.showStatus. Row clicks and the header's save and back
 * controls all go to StatusClickListener objects that hold this activity.
 */
package com.pribeza.appointcoursesystem.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.activity.base.BaseActivity;
import com.pribeza.appointcoursesystem.helper.SelectStatusHelper;

/**
 * 选择学员状态页面
 */
public class SelectStatusActivity extends BaseActivity {

	/**
	 * Comes from the "sState" intent extra; 0 if the extra is absent.
	 */
	private int studentState;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_selectstatus);
		// Read before initViews, because showStatus at the end of initViews needs it.
		studentState = getIntent().getIntExtra("sState", 0);
		initViews();
	}

	/**
	 * The layouts are the clickable rows, and buttons btn1 to btn5 show the state of each row in
	 * the same order.
	 */
	private View layout1, layout2, layout3, layout4, layout5;
	Button btn1, btn2, btn3, btn4, btn5;
	/**
	 * The same five buttons in row order, kept together in one array.
	 */
	Button[] statusButtons;
	
	private void initViews() {
		layout1 = findViewById(R.id.layout_1);
		layout2 = findViewById(R.id.layout_2);
		layout3 = findViewById(R.id.layout_3);
		layout4 = findViewById(R.id.layout_4);
		layout5 = findViewById(R.id.layout_5);

		LinearLayout headLay = (LinearLayout) findViewById(R.id.teach_bg);
		headLay.setBackgroundColor(getResources().getColor(
				R.color.background_color_tou));

		TextView topNav = (TextView) findViewById(R.id.teachApp_TouName);
		topNav.setText("选择学员状态");

		RelativeLayout doamingLayout = (RelativeLayout) findViewById(R.id.teachApp_lay);
		TextView headDoBtn = (TextView) findViewById(R.id.teachApp_doBtn);
		// The header's right-hand text becomes "保存" and, like its container, sends clicks to
		// StatusClickListener.
		headDoBtn.setText("保存");

		doamingLayout.setOnClickListener(new StatusClickListener(this));
		headDoBtn.setOnClickListener(new StatusClickListener(this));

		RelativeLayout teachAppFrontLay = (RelativeLayout) findViewById(R.id.teachApp_frontLay);
		teachAppFrontLay.setOnClickListener(new StatusClickListener(this));

		Button headBackBtn = (Button) findViewById(R.id.teachApp_backBtn);
		headBackBtn.setOnClickListener(new StatusClickListener(this));
		
		btn1 = (Button) findViewById(R.id.btn_1);
		btn2 = (Button) findViewById(R.id.btn_2);
		btn3 = (Button) findViewById(R.id.btn_3);
		btn4 = (Button) findViewById(R.id.btn_4);
		btn5 = (Button) findViewById(R.id.btn_5);
		
		statusButtons = new Button[]{btn1, btn2, btn3, btn4, btn5};

		layout1.setOnClickListener(new StatusClickListener(this));
		layout2.setOnClickListener(new StatusClickListener(this));
		layout3.setOnClickListener(new StatusClickListener(this));
		layout4.setOnClickListener(new StatusClickListener(this));
		layout5.setOnClickListener(new StatusClickListener(this));

		// Passes the fixed value 10, the five buttons in row order and the current state, so the
		// page opens with the saved state already marked.
		SelectStatusHelper.showStatus(10, btn1, btn2, btn3, btn4, btn5, studentState);
	}

	@Override
	public String getPageName() {
		return "选择学员状态";
	}
	
}
