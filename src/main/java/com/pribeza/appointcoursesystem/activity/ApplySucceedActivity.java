/*
 * Shows the booking-success screen for a course and tells the server about the booking. onCreate
 * reads the teacher name and course id from the launching intent, then sends a course-added
 * notice, builds the header, message and student rows, and finally sends a teacher reminder. Both
 * requests read courseId, so it must be set from the intent before either request is sent. The
 * handler built in initAdapter is shared by this activity and its StudentAdapter.
 */
package com.pribeza.appointcoursesystem.activity;

import android.os.Bundle;
import android.os.Handler;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.activity.base.BaseActivity;
import com.pribeza.appointcoursesystem.adapter.StudentAdapter;
import com.lidroid.xutils.http.RequestParams;

public class ApplySucceedActivity extends BaseActivity {

	private final String tag = "ApplySucceedActivity";
	/** 课程老师姓名 */
	private String teacherName;
	/** 课程ID */
	String courseId;

	StudentAdapter studentAdapter;
	public Handler handler;
	/** 老师名称文字 */
	private TextView msgTextView;
	int state = 0;

	/**
	 * 获取视图
	 */
	private void initViews() {

		LinearLayout relLayout = (LinearLayout) findViewById(R.id.teach_bg);
		relLayout.setBackgroundColor(this.getResources().getColor(R.color.color_greenText));

		// The front and right parts of the shared header stay INVISIBLE rather than GONE, so they
		// still take up layout space.
		RelativeLayout frontLay = (RelativeLayout) findViewById(R.id.teachApp_frontLay);// 控件可见性设置
		frontLay.setVisibility(RelativeLayout.INVISIBLE);
		RelativeLayout rightLayout = (RelativeLayout) findViewById(R.id.teachApp_lay);
		rightLayout.setVisibility(RelativeLayout.INVISIBLE);

		TextView TouName = (TextView) findViewById(R.id.teachApp_TouName);
		TouName.setText("预约");

		msgTextView = (TextView) findViewById(R.id.msgTxt);
		// If the "tName" extra is absent, teacherName is null and string concatenation shows it as
		// the text null.
		msgTextView.setText(teacherName + " 老师");

		LinearLayout student1 = (LinearLayout) findViewById(R.id.applySuceed_student1);
		LinearLayout student2 = (LinearLayout) findViewById(R.id.applySuceed_student2);
		LinearLayout student3 = (LinearLayout) findViewById(R.id.applySuceed_student3);

		// Each of the three student rows gets its own listener instance bound to this activity.
		student1.setOnClickListener(new ApplySucceedStudentClickListener(this));
		student2.setOnClickListener(new ApplySucceedStudentClickListener(this));
		student3.setOnClickListener(new ApplySucceedStudentClickListener(this));

	}

	private void initAdapter() {
		// The handler is created first because the StudentAdapter constructor takes it.
		handler = new ApplySucceedHandler(this);
		studentAdapter = new StudentAdapter(this, handler);
	}

	/**
	 * 取得老师名字传过来
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_apply);
		teacherName = getIntent().getStringExtra("tName");
		courseId = getIntent().getStringExtra("course_id");
		// The notice is sent before the views exist; it needs only courseId, which was read on the
		// line above.
		notifyCourseAdded();
		initViews();
		initAdapter();
		sendRemind(courseId);
	}

	private void notifyCourseAdded() {
		String url = "http://api.example:9081/notify_course_added";
		RequestParams params = new RequestParams();
		// Prefixing with "" turns a null course id into the string null instead of failing.
		params.addQueryStringParameter("course_id", "" + courseId);

		request(url, params, new ApplySucceedNotifyCallback(this));
	}

	/**
	 * 发送老师提醒
	 */
	private void sendRemind(String cId) {
		// Unlike notifyCourseAdded, the id goes into the URL as the oid query parameter, so an id
		// with reserved URL characters is sent as it stands.
		String url = "http://api.example:9081/remind?oid=" + cId;
		// No RequestParams are passed, so the id in the URL is the only data sent.
		com.pribeza.appointcoursesystem.common.HttpUploader.send(url, null, new ApplySucceedRemindCallback(this));
	}

	@Override
	public String getTitleText() {
		return "预约成功";
	}

}
