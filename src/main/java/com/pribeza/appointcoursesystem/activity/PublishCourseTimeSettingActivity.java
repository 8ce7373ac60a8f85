/*
 * Lets the user pick the teaching time slots and a free-text supplement for one existing course,
 * then saves them to the server. The course is looked up by the id in the launching intent. Its
 * plan integer seeds a BitSet64 that the grid adapter and the click listener share, and each grid
 * tap sets or clears the bit at the tapped position. Saving needs at least one bit set and a
 * difference from the stored course; only then is the POST sent, and its returned course replaces
 * the cached one before the screen closes with result 1.
 */
package com.pribeza.appointcoursesystem.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.activity.Adapter.LessonTimeListAdapter;
import com.pribeza.appointcoursesystem.activity.Adapter.LessonTimeSettingAdapter;
import com.pribeza.appointcoursesystem.activity.base.BaseActivity;
import com.pribeza.appointcoursesystem.alertDialog.CustomDialog;
import com.pribeza.appointcoursesystem.alertDialog.SaveHintDialog;
import com.pribeza.appointcoursesystem.overwrite.MyGridView;
import com.pribeza.appointcoursesystem.utils.BitSet64;
import com.pribeza.appointcoursesystem.utils.StringUtils;
import com.pribeza.appointcoursesystem.utils.Utility;
import com.pribeza.appointcoursesystem.utils.annotation.ViewInject;
import com.pribeza.appointcoursesystem.utils.http.HttpClient;
import com.pribeza.appointcoursesystem.utils.http.HttpUtil;
import com.pribeza.appointcoursesystem.utils.http.OnHttpResonseHandler;
import com.pribeza.appointcoursesystem.xxcobj.xxcDataManager;
import com.pribeza.appointcoursesystem.xxcobj.xxccourse;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Function: 选择教课时间
 */
@SuppressWarnings("rawtypes")
public class PublishCourseTimeSettingActivity extends BaseActivity {
	/**
	 * Intent key for the course id; a missing extra gives 0, which is what findCourseByID then
	 * receives.
	 */
	public static final String Param_int_CourseId = "course_id"; // 开设课程ID（必填）

	private xxccourse _course;

	private TextView _head_title_txt;

	/**
	 * Built from the course's plan integer in initData. The same object goes to the grid adapter
	 * and grid taps change it in place, so its value() is what gets compared with the stored plan
	 * and sent as plan.
	 */
	private BitSet64 _selected_lesson_time_flags; // 选中的时间段
	/**
	 * Labels for the grid cells; a cell's position is also the bit index that a tap sets or
	 * clears.
	 */
	private List<String> _lesson_time_type_list;

	private MyGridView _lesson_time_gridView;
	private TextView _detail_txt;

	private LinearLayout _descrition_layout;// 详细说明布局

	/**
	 * Not looked up in initView like the other views; it is bound to R.id.lesson_time_list through
	 * the ViewInject annotation.
	 */
	@ViewInject(id = R.id.lesson_time_list)
	private ListView lesson_time_list;

	private EditText _intro_supplement_edit;

	private TextView teachApp_doBtn;

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_newcourse_timesetting);
	}

	@Override
	public void initView() {
		this._head_title_txt = (TextView)findViewById(R.id.head_title);
		this._lesson_time_gridView = (MyGridView)findViewById(R.id.lesson_time_gridView);
		this._detail_txt = (TextView)findViewById(R.id.textView_detail);
		this._descrition_layout = (LinearLayout)findViewById(R.id.descrition_layout);
		this._descrition_layout.setVisibility(View.GONE);
		this._intro_supplement_edit = (EditText)findViewById(R.id.edit_intro_supplement);

		this.teachApp_doBtn = (TextView)findViewById(R.id.teachApp_doBtn);
		this.teachApp_doBtn.setText(getResString(R.string.text_save));
	}

	@Override
	public void initIntent() {
		int ccourse_id = getIntent().getIntExtra(Param_int_CourseId, 0);
		this._course = xxcDataManager.GetInstance().findCourseByID(ccourse_id);
		if (this._course == null)
			;

	}

	/**
	 * Needs _course from initIntent and the views from initView. The saved supplement is put back
	 * into the edit box only when StringUtils reports it as a non-empty string.
	 */
	@Override
	public void initData() {
		this._head_title_txt.setText("授课时间段");
		this._selected_lesson_time_flags = new BitSet64(this._course.getPlan());
		_lesson_time_type_list = Arrays.asList(getResources().getStringArray(
				R.array.course_time));
		LessonTimeSettingAdapter lessonTimeAdapter = new LessonTimeSettingAdapter(
				getApplication(), _lesson_time_type_list,
				this._selected_lesson_time_flags, 0);
		this._lesson_time_gridView.setAdapter(lessonTimeAdapter);
		this._lesson_time_gridView
				.setOnItemClickListener(new OnItemClickLst());

		List<String> _time_type_list = Arrays.asList(getResources()
				.getStringArray(R.array.course_time_list));
		LessonTimeListAdapter listAdapter = new LessonTimeListAdapter(
				getApplication(), _time_type_list);
		this.lesson_time_list.setAdapter(listAdapter);
		// Utility sizes the list from its rows, so this call has to come after setAdapter.
		Utility.setListViewHeightBasedOnChildren(this.lesson_time_list);

		if (StringUtils.isNotNullString(this._course.getPlan_supplement()))
			this._intro_supplement_edit.setText(this._course
					.getPlan_supplement());

	}

	@Override
	public void initListener() {
		this._detail_txt.setOnClickListener(new OnClickLst());
		this.teachApp_doBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A save tap with no time slot selected stops here with a toast; an unchanged form
				// closes with RESULT_CANCELED instead of posting.
				if (checkParamValidity()) {
					if (cheackDataChanged()) {
						requestLessonTimeSetting();
					} else {
						setResult(RESULT_CANCELED);
						finish();
					}
				}
			}
		});
	}

	private boolean checkParamValidity() {
		boolean res = true;

		if (this._selected_lesson_time_flags.is_empty()) {
			StringUtils.setToast(this, "请设置授课时间");
			res = false;
			return res;
		}

		return res;
	}

	/**
	 * Reports a change unless both the plan bits and the supplement text match the stored course.
	 * Example: stored plan 5 and still 5, with stored supplement "am only" and edit text "am
	 * only", gives false. A null stored supplement never equals the text, so it counts as a
	 * change.
	 */
	private boolean cheackDataChanged() {
		boolean res = true;
		int last_flag = this._course.getPlan();

		if (last_flag == _selected_lesson_time_flags.value()) {
			String tempStr = this._intro_supplement_edit.getText().toString();
			if (tempStr.equals(this._course.getPlan_supplement()))
				res = false;
		}

		return res;
	}

	/**
	 * Back leaves at once with RESULT_CANCELED when nothing changed. Otherwise the save hint
	 * dialog asks; confirming closes with result 1 without posting the edits, and a negative
	 * answer leaves the screen open.
	 */
	public void onBackClick(View view) {
		if (cheackDataChanged() == false) {
			setResult(RESULT_CANCELED);
			finish();
		} else {
			SaveHintDialog saveHintDialog = SaveHintDialog.getInstance();
			saveHintDialog.setListener(new CustomDialog.onClickListener() {
				@Override
				public void oncClick(boolean isOk) {
					if (isOk) {
						toPublishCourseGuidanceActivity();
					}
				}
			});
			saveHintDialog.show();
		}
	}

	/**
	 * Posts the course id, the plan bits as a decimal integer string and the raw supplement text.
	 * The first course of a non-empty reply replaces the cached copy and the screen closes with
	 * result 1; a null or empty reply only shows an error toast and keeps the screen.
	 */
	private void requestLessonTimeSetting() {
		String intro_supplement = _intro_supplement_edit.getText().toString();

		RequestParams requestParams = new RequestParams();
		requestParams.put("course_id", String.valueOf(this._course.getId()));
		requestParams.put("plan",
				String.valueOf(_selected_lesson_time_flags.value()));
		requestParams.put("plan_supplement", intro_supplement);

		HttpClient.post(HttpUtil.POST_PUBLISHED_COURSES_SETTINGTIME,
				requestParams, HttpClient.TYPE_PROGRESS_VISIBLE, new OnHttpResonseHandler() {

					@Override
					public void onSuccess(Object response) {
						ArrayList<xxccourse> xxccourse_list = (ArrayList<xxccourse>) response;
						if (xxccourse_list != null && xxccourse_list.size() > 0) {
							xxccourse ccourse = xxccourse_list.get(0);
							xxcDataManager.GetInstance().updateCourseData(
									ccourse);
							PublishCourseTimeSettingActivity.this
									.setToast("保存成功！");
							toPublishCourseGuidanceActivity();
						} else
							PublishCourseTimeSettingActivity.this
									.setToast("数据错误！");
					}

				});
	}

	private void toPublishCourseGuidanceActivity() {
		setResult(1);
		finish();
	}

	/**
	 * The TextView's selected state is the toggle. An unselected cell becomes selected, gets the
	 * ring background and has its bit set in the shared flags. A selected cell is cleared, loses
	 * its background, turns black and has its bit released.
	 */
	class OnItemClickLst implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			TextView GridTextView = (TextView) parent.getChildAt(position)
					.findViewById(R.id.text);
			if (!GridTextView.isSelected()) {
				GridTextView.setSelected(true);

				xxccourse.retain_lesson_tiem_type(
						_selected_lesson_time_flags, position);
				GridTextView.setBackgroundResource(R.drawable.background_ring360_blue);
			} else {
				GridTextView.setSelected(false);
				xxccourse.release_lesson_tiem_type(
						_selected_lesson_time_flags, position);
				GridTextView.setBackgroundResource(0);
				GridTextView.setTextColor(Color.BLACK);
			}
		}
	}

	class OnClickLst implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.textView_detail:
				PublishCourseTimeSettingActivity.this._descrition_layout
						.setVisibility(View.VISIBLE);
				break;
			default:
				break;
			}
		}
	}

	@Override
	public String getPageName() {
		return "设置授课时间";
	}
}
