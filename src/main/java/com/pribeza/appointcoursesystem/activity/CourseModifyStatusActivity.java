/*
 * Lets a teacher change a course's publish status with three radio buttons and save it to the
 * server. The course is looked up by the id from the intent, and its stored submit_status
 * preselects a button. The selected button is mapped back to a status string, and both saving and
 * leaving compare that string with the stored one. A changed status is sent as a request; on a
 * matching reply the local course data is replaced and the screen closes with result code 1.
 * Closing through finishActivity always reports RESULT_CANCELED.
 */
package com.pribeza.appointcoursesystem.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.activity.base.BaseActivity;
import com.pribeza.appointcoursesystem.alertDialog.CustomDialog;
import com.pribeza.appointcoursesystem.alertDialog.SaveHintDialog;
import com.pribeza.appointcoursesystem.utils.http.HttpClient;
import com.pribeza.appointcoursesystem.utils.http.HttpUtil;
import com.pribeza.appointcoursesystem.utils.http.OnHttpResonseHandler;
import com.pribeza.appointcoursesystem.xxcobj.xxcDataManager;
import com.pribeza.appointcoursesystem.xxcobj.xxccourse;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

public class CourseModifyStatusActivity extends BaseActivity {
	public static final String Param_int_CourseId = "course_id";
	private TextView _head_title_txt;
	private TextView teachApp_doBtn;
	RadioButton _published_radiobtn;
	RadioButton _pause_radiobtn;
	RadioButton _unpublish_radiobtn;
	RadioGroup _status_radiogroud;
	xxccourse _course;
	int _course_id;

	public void setContentView() {
		setContentView(R.layout.activity_course_modify_status);
	}

	@Override
	public void initIntent() {
		 // Defaults to 0 when the extra is absent; initData then looks that id up like any other.
		 _course_id = getIntent().getIntExtra(CourseModifyStatusActivity.Param_int_CourseId, 0);
		 if (_course_id == 0) {
		}
	}

	@Override
	public void initView() {
		_head_title_txt = (TextView) findViewById(R.id.head_title);
		_status_radiogroud = (RadioGroup) findViewById(R.id.status_radiogroud);
		_published_radiobtn = (RadioButton) findViewById(R.id.published_radiobtn);
		_pause_radiobtn = (RadioButton) findViewById(R.id.pause_radiobtn);
		_unpublish_radiobtn = (RadioButton) findViewById(R.id.unpublish_radiobtn);

		teachApp_doBtn = (TextView) findViewById(R.id.teachApp_doBtn);
		teachApp_doBtn.setText(getResString(R.string.text_save));

	}

	@Override
	public void initListener() {
		_status_radiogroud.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
			}
		});
		
		teachApp_doBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// An unchanged selection, or no course loaded, just closes the screen; otherwise
				// the newly selected status is sent.
				if (!cheackDataChanged()) {
					finishActivity();
				}else {
					String selStatus = getCurrentSelectStatus();
					onRequestChangeCourseStatus(selStatus);
				}
			}
		});

	}

	@Override
	public void initData() {
		_head_title_txt.setText("修改状态");
		_course = xxcDataManager.GetInstance().findCourseByID(_course_id);
		// When no course is found, or its status matches none of the three checks, no button is
		// checked and the selection reads as "draft".
		if (_course != null) {
			if (_course.isPublishedStatus()) {
				_published_radiobtn.setChecked(true);
			} else if (_course.isPauseStatus()) {
				_pause_radiobtn.setChecked(true);
			} else if (_course.isUnpublishedStatus()) {
				_unpublish_radiobtn.setChecked(true);
			}
		}
	
	}

	@Override
	public String getPageName() {
		return "课程状态修改";
	}
	
	private String getCurrentSelectStatus(){
		// The fallback applies when no button is checked, so a course stored as "draft" with
		// nothing checked counts as unchanged, while a stored "pause" with the published button
		// checked yields "publish" and counts as changed.
		return _published_radiobtn.isChecked() ? "publish" : 
			_pause_radiobtn.isChecked() ? "pause" : 
			_unpublish_radiobtn.isChecked() ? "unpublished" :
			"draft";
			
	}
	
	/**
	 * True when the selection differs from the course's stored submit_status. False when _course
	 * is null.
	 */
	private boolean cheackDataChanged(){
		if (_course == null) {
			return false;
		}
		String selStatus = getCurrentSelectStatus();
		return (selStatus.equals(_course.getSubmit_status()) == false);
	}
	
	public void onBackClick(View view) {
		if (cheackDataChanged()) {
			// Confirming the dialog closes the screen without sending the change; otherwise the
			// screen stays open with the selection kept.
			SaveHintDialog saveHintDialog = SaveHintDialog.getInstance();
			saveHintDialog.setListener(new CustomDialog.onClickListener() {
				@Override
				public void oncClick(boolean isOk) {
					if (isOk) {
						finishActivity();
					}
				}
			});
			saveHintDialog.show();
		}else {
			finishActivity();
		}
	}
	
	private void finishActivity(){
		// Every close through here reports RESULT_CANCELED; only the successful save in
		// onRequestChangeCourseStatus sets result code 1.
		setResult(RESULT_CANCELED);
		this.finish();
	}
	
	private void onRequestChangeCourseStatus(String status){
		// Repeats the change check, so a request is only sent when the selection differs. _course
		// is non-null here because the click handler only calls this after cheackDataChanged
		// returned true.
		if (status.equals(_course.getSubmit_status()) == false) {
			RequestParams requestParams = new RequestParams();
			requestParams.put("course_id", String.valueOf(_course.getId()));
			requestParams.put("submit_status", status);
			
			// The URL template is filled with the course id, which is also sent as a parameter
			// alongside the new status.
			String req_url = String.format(HttpUtil.POST_PUBLISHED_COURSES_MODIFY_SUBMIT_STATUS,_course.getId());
			HttpClient.get(req_url, requestParams, HttpClient.TYPE_PROGRESS_VISIBLE, new OnHttpResonseHandler() {

				@Override
				public void onSuccess(Object response) {
					ArrayList<xxccourse> xxccourse_list = (ArrayList<xxccourse>) response;
					// The reply must be a list of exactly one course; any other size shows the
					// data-error toast and leaves the screen open.
					if (xxccourse_list.size() ==1) {
						xxccourse course = xxccourse_list.get(0);
						// A single returned course with a different id is ignored: no toast, no
						// update, and the screen stays open.
						if (course.getId() == _course.getId()) {
							_course = course;
							// 更新本地课程数据
							xxcDataManager.GetInstance().updateCourseData(_course);
							setToast("保存成功！");
							// Result code 1 marks a saved change, as opposed to the
							// RESULT_CANCELED that finishActivity reports.
							setResult(1);
							finish();
						}
					}else {
						setToast("数据错误！");
					}
				}
			});
		}
		
	}
}
