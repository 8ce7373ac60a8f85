/*
 * Contact-student screen for one enrolled student. onCreate unpacks a serialized map of student
 * fields (avatar, id, state, mobile) plus the course id and name, then builds the views and loads
 * the avatar. One shared click listener handles every clickable control. When a status picker
 * returns with request code 5 and result code 10, the new status is shown, saved in state, and
 * posted to the server through setCourseRegState.
 */
package com.pribeza.appointcoursesystem.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.activity.base.BaseActivity;
import com.pribeza.appointcoursesystem.common.ImageOptions;
import com.pribeza.appointcoursesystem.helper.SelectStatusHelper;
import com.lidroid.xutils.http.RequestParams;

import java.util.Map;

/**
 * 联系学员
 */
public class AppointStuActivity extends BaseActivity {

	private ImageView headImage;
	/** 学员ID */
	private String studentId;
	/** 学员头像Url */
	private String avatarUrl;
	/** 课程ID **/
	private String courseId;
	/** 课程名称 **/
	private String courseName;
	/** 报名状态 */
	int state;
	/** ImageView图片 */
	private ImageView stateImage;
	/** TextView文字 */
	private TextView contentText;
	/** 电话号码 */
	String mobile;

	private RelativeLayout statusLayout;
	private ImageButton callButton;
	private ImageButton smsButton;
	private LinearLayout layout1;
	private LinearLayout layout2;

	/**
	 * This listener is built during field initialization, before onCreate runs, and initViews
	 * attaches this one instance to all seven clickable views.
	 */
	View.OnClickListener clickListener = new AppointStuClickListener(this);

	/**
	 * A non-null URL is loaded through the shared image loader with the common display options. A
	 * null URL shows the bundled default user icon.
	 */
	private void loadAvatar(String url) {
		if (url != null) {
			imageLoader.displayImage(url, headImage, ImageOptions.getDisplayOptions());
		} else {
			headImage.setImageResource(R.drawable.icon_login_blue_green_user_220x220);
		}
	}

	private void initViews() {
		LinearLayout linearLayout = (LinearLayout) findViewById(R.id.teach_bg);
		linearLayout.setBackgroundColor(getResources().getColor(R.color.background_color_tou));

		TextView titleText = (TextView) findViewById(R.id.teachApp_TouName);
		titleText.setText(this.courseName);

		headImage = (ImageView) findViewById(R.id.headImg);

		RelativeLayout rightLayout = (RelativeLayout) findViewById(R.id.teachApp_lay);
		rightLayout.setVisibility(RelativeLayout.INVISIBLE);

		RelativeLayout frontLay = (RelativeLayout) findViewById(R.id.teachApp_frontLay);
		frontLay.setOnClickListener(clickListener);

		Button btnBack = (Button) findViewById(R.id.teachApp_backBtn);
		btnBack.setOnClickListener(clickListener);

		layout1 = (LinearLayout) findViewById(R.id.layout1);
		layout1.setOnClickListener(clickListener);

		callButton = (ImageButton) findViewById(R.id.callBtn);
		callButton.setOnClickListener(clickListener);

		layout2 = (LinearLayout) findViewById(R.id.layout2);
		layout2.setOnClickListener(clickListener);

		smsButton = (ImageButton) findViewById(R.id.smsBtn);
		smsButton.setOnClickListener(clickListener);

		statusLayout = (RelativeLayout) findViewById(R.id.setStatus);
		statusLayout.setOnClickListener(clickListener);

		stateImage = (ImageView) findViewById(R.id.State_img);
		contentText = (TextView) findViewById(R.id.textContent);

		// The status from the intent map is shown as both an icon and a text through the same
		// helper.
		SelectStatusHelper.showStatusImage(stateImage, state);
		SelectStatusHelper.showStatusText(contentText, state);
	}

	/**
	 * 发送Msg
	 * 
	 */
	public void sendSms(Context context, String phoneNum) {
		// ACTION_SENDTO with an smsto: URI opens an SMS composer addressed to the number. It
		// starts from the passed context, not necessarily this activity.
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phoneNum));
		context.startActivity(intent);
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 5 with result code 10 is handled. The "type" extra holds the status as
		// a string, and a value that is not an integer after trimming makes Integer.parseInt
		// throw.
		if (requestCode == 5 && resultCode == 10) {
			Bundle bundle = data.getExtras();
			String stateType = bundle.getString("type");
			// The value is trimmed before parsing, so " 3 " becomes 3 and drives the image, the
			// text and the state field alike.
			SelectStatusHelper.showStatusImage(stateImage, Integer.parseInt(stateType.trim()));
			SelectStatusHelper.showStatusText(contentText, Integer.parseInt(stateType.trim()));
			state = Integer.parseInt(stateType.trim());
			// The trimmed string, not the parsed int, is sent as status_code.
			setCourseRegState(stateType.trim());
		}
	}

	private void setCourseRegState(String status) {
		// The catch logs only exceptions thrown while building or sending the request. The
		// server's answer is handled by CourseRegStateCallback.
		try {
			RequestParams params = new RequestParams();
			params.addQueryStringParameter("course_id", courseId);
			params.addQueryStringParameter("student_id", this.studentId);
			params.addQueryStringParameter("status_code", status);

			String url = "http://api.example:9081/set_course_reg_state";
			request(url, params, new CourseRegStateCallback(this));
		} catch (Exception e) {
			com.pribeza.appointcoursesystem.utils.ErrorLogger.log(e.toString());
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_appointstus);

		// The map must carry an Integer under "state". Any other type throws ClassCastException,
		// and a missing value throws NullPointerException on unboxing.
		Map<String, Object> student = (Map<String, Object>) getIntent().getSerializableExtra("map");
		courseId = getIntent().getStringExtra("course_id");
		courseName = getIntent().getStringExtra("course_name");
		// For avatar "a1" the URL becomes .../static/file/a1.jpg. A missing avatar gives null.jpg,
		// so the URL is never null here.
		avatarUrl = "http://api.example:9081/static/file/" + student.get("avatar") + ".jpg";
		// Concatenating with "" turns the id into a string whatever its stored type.
		studentId = student.get("id") + "";
		state = (Integer) student.get("state");
		mobile = (String) student.get("mobile");

		// initViews must run first because it assigns headImage, which loadAvatar draws into.
		initViews();
		loadAvatar(avatarUrl);
	}

	@Override
	public String getTitleText() {
		return "联系学员";
	}

}
