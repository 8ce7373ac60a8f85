/*
 * Lets the user edit a course filter (subject, range and location) held in one FiltrateBean, which
 * is loaded from the cache on creation and written back as JSON by saveAndReturn. onCreate must
 * run findViews before loadFilter, because loadFilter calls refreshLabels, which writes to the
 * buttons. Subject and location come back from other activities through onActivityResult, and the
 * range comes from a picker dialog; each change is followed by refreshLabels so the buttons mirror
 * the bean. The "flags" extra decides whether saving opens the course list or only returns a
 * result.
 */
package com.pribeza.appointcoursesystem.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.activity.base.BaseActivity;
import com.pribeza.appointcoursesystem.data.Constant;
import com.pribeza.appointcoursesystem.dialog.DictionaryPickerDialog;
import com.pribeza.appointcoursesystem.entity.FiltrateBean;
import com.pribeza.appointcoursesystem.location.LocationPicker;
import com.pribeza.appointcoursesystem.overwrite.scrolllistview.ScrollDirectionView;
import com.pribeza.appointcoursesystem.utils.CacheHelper;
import com.pribeza.appointcoursesystem.util.DictionaryParser;
import com.pribeza.appointcoursesystem.utils.StringUtils;

/** 
 * 筛选课程
 */
public class FiltrateCourseActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView callText, resetText;
	private Button subjectButton;
	Button scopeButton;
	private Button locationButton;
	private ScrollDirectionView scrollView;
	ImageView saveButton;
	FiltrateBean filtrate;
	/** 筛选范围 */
	DictionaryPickerDialog rangeSelector;
	String[] rangeOptions = null;
	private RelativeLayout listLayout;
	/**
	 * Read from the "flags" extra. The default 0 makes saveAndReturn start CourseListActivity, and
	 * any other value makes it return Constant.FILTR_COURSELIST to the caller.
	 */
	private int flags = 0;

	/** 筛选条件是否被修改 */
	boolean hasSavedFilter;

	/**
	 * Last visibility passed to updateScrollState, starting as shown.
	 */
	private boolean scrollShown = true;

	private void readIntentFlags() {
		Intent it = getIntent();
		if (it != null) {
			Bundle b = it.getExtras();
			if (b != null) {
				flags = b.getInt("flags", 0);
			}
		}
	}

	private void bindListeners() {
		callText.setOnClickListener(this);
		resetText.setOnClickListener(this);
		subjectButton.setOnClickListener(this);
		scopeButton.setOnClickListener(this);
		locationButton.setOnClickListener(this);
		// The save button and the scroll view get helper listeners that hold this activity, while
		// the other views share onClick.
		saveButton.setOnClickListener(new SaveClickListener(this));
		scrollView.setScrollDirectionListener(new ScrollDirectionListener(this));
	}

	private void loadFilter() {
		rangeOptions = getResources().getStringArray(
				R.array.course_list_range);
		String json = CacheHelper.getInstance(this).getString(
				"filtrate", "filtrate");
		// A cached JSON string means a filter was saved before. Otherwise a fresh bean takes the
		// second entry of course_list_range as its range, so that array needs at least two entries
		// that parse as integers.
		if (StringUtils.isNotEmpty(json)) {
			hasSavedFilter = true;
			filtrate = DictionaryParser.parseFiltrate(json);
			refreshLabels();
		} else {
			hasSavedFilter = false;
			filtrate = new FiltrateBean();
			filtrate.setRange(Integer.parseInt(rangeOptions[1]));
			refreshLabels();
		}
	}

	void refreshLabels() {
		if (filtrate != null) {
			// Null subject or location names fall back to fixed default labels, and the range is
			// shown as its bare integer.
			subjectButton.setText(filtrate.getSubjectName() == null ? "所有"
					: filtrate.getSubjectName());
			scopeButton.setText(filtrate.getRange()+"");
			locationButton.setText(filtrate.getLocationName() == null ? "当前位置"
					: filtrate.getLocationName());
		}
	}

	private void findViews() {
		callText = (TextView) findViewById(R.id.filtrate_tab_call_text);
		resetText = (TextView) findViewById(R.id.filtrate_tab_reset_text);
		subjectButton = (Button) findViewById(R.id.filtrate_subject_button);
		scopeButton = (Button) findViewById(R.id.filtrate_scope_button);
		saveButton = (ImageView) findViewById(R.id.filtrate_save_button);
		locationButton = (Button) findViewById(R.id.location_button);
		scrollView = (ScrollDirectionView) findViewById(R.id.filtrate_content_scroll);
		listLayout = (RelativeLayout)findViewById(R.id.filtrate_tab_list_layout);
		saveButton.bringToFront();
	}

	final void saveAndReturn() {
		String json = JSON.toJSONString(filtrate);
		// This JSON is the same entry loadFilter reads back, so a saved filter survives the next
		// visit.
		CacheHelper.getInstance(this).putString("filtrate",
				"filtrate", json);
		// With flags 0 the filter values travel as extras to a new CourseListActivity. Otherwise
		// only the result code goes back to whoever started this screen.
		if (flags == 0) {
			Intent it = new Intent(FiltrateCourseActivity.this,
					CourseListActivity.class);
			Bundle b = new Bundle();
			b.putDouble("latitude", filtrate.getCurrentLatitude());
			b.putDouble("longitude", filtrate.getCurrentLongitude());
			b.putString("address", filtrate.getAddressName());
			b.putString("currentObject_id", filtrate.getSubjectId());
			b.putString("currentObject_name", filtrate.getSubjectName());
			b.putInt("currentRange", filtrate.getRange());
			it.putExtras(b);
			startActivityForResult(it, 2);
			finish();
		} else {
			setResult(Constant.FILTR_COURSELIST);
			finish();
		}
	}

	private void showRangePicker() {
		// Opens a picker only when none is visible, so repeated taps do not stack dialogs.
		if (rangeSelector == null || !rangeSelector.isShowing()) {
			if (rangeOptions.length > 0) {
				rangeSelector = new DictionaryPickerDialog(this, rangeOptions,
						true);
				// Preselects the option whose text equals the current range. If several match, the
				// last one wins, and if none match, no selection is set.
				for (int i = 0; i < rangeOptions.length; i++) {
					if (rangeOptions[i].equals(filtrate.getRange() + "")) {
						rangeSelector.setSelection(i);
					}
				}
				rangeSelector.show();
				rangeSelector
						.setOnItemSelectListener(new RangeSelectListener(this));
			}
		}
	}

	@Override
	public String getPageTitle() {
		return "筛选课程";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_filtrate_course);
		findViews();
		readIntentFlags();
		loadFilter();
		bindListeners();
	}

	public void updateScrollState(boolean to_shown, boolean animate,
			boolean forceRefresh) {
		// Skips the work when the requested state equals the current one, unless forceRefresh is
		// set.
		if (scrollShown != to_shown || forceRefresh) {
			scrollShown = to_shown;
			int buttonHeight = saveButton.getHeight();
			// A height of 0 means the button is not measured yet, so the update is handed to a
			// PreDrawListener and returns, although scrollShown is already updated. If the
			// observer is no longer alive, MoveAnimation runs with height 0.
			if (buttonHeight == 0 && !forceRefresh) {
				ViewTreeObserver vto = saveButton
						.getViewTreeObserver();
				// 按钮尚未测量时，等到绘制前再更新
				if (vto.isAlive()) {
					vto.addOnPreDrawListener(new PreDrawListener(this, to_shown,
							animate));
					return;
				}
			}
			scrollView.MoveAnimation(to_shown, animate, buttonHeight,listLayout,saveButton);
		}
	}

	/**显示城市选择器*/
	protected void showCityPicker() {
		LocationPicker lp = new LocationPicker(this);
		lp.show();
		lp.setOnLocationPickListener(new LocationPickListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 30 carries the chosen subject. The two checks are independent, and a null
		// intent is ignored.
		if (resultCode == 30 && data != null) {
			filtrate.setSubjectId(data.getStringExtra("subject_id"));
			filtrate.setSubjectName(data.getStringExtra("subject_name"));
			refreshLabels();
		}
		if(resultCode == 204 && data != null){ //搜索场所位置
			hasSavedFilter = true;
			// Missing coordinates default to 0, the same value the reset button uses.
			filtrate.setCurrentLatitude(data.getDoubleExtra("latitude", 0));
			filtrate.setCurrentLongitude(data.getDoubleExtra("longitude", 0));
			filtrate.setAddressName(data.getStringExtra("address"));
			filtrate.setLocationName(data.getStringExtra("locationname"));
			refreshLabels();
		}
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.filtrate_tab_call_text:
			// Leaves without writing to the cache, so edits since the last save are discarded.
			finish();
			break;
		case R.id.filtrate_tab_reset_text:
			// Reset changes only the in-memory bean. The cache keeps the old filter until
			// saveAndReturn runs.
			hasSavedFilter = false;
			filtrate.setSubjectId(null);
			filtrate.setSubjectName(null);
			filtrate.setRange(Integer.parseInt(rangeOptions[1]));
			filtrate.setCurrentLatitude(0);
			filtrate.setCurrentLongitude(0);
			filtrate.setAddressName(null);
			filtrate.setLocationName(null);
			refreshLabels();
			break;
		case R.id.filtrate_subject_button:
			Intent intent = new Intent();
			intent.setClass(FiltrateCourseActivity.this, SubjectActivity.class);
			intent.setFlags(9);
			startActivityForResult(intent, 1);
			break;
		case R.id.location_button:
			// Uses request code 204. onActivityResult accepts the location when the result code is
			// also 204.
			startActivityForResult(new Intent(this, SeekCourseActivity.class), 204);
			break;
		case R.id.filtrate_scope_button:
			showRangePicker();
			break;
		default:
			break;
		}
	}

}
