/*
 * Edits an existing course. It reads the course id and two flags from the launching Intent,
 * requests the course details from the server, parses the response into the EditCourseInfo kept in
 * courseInfo, and copies those values into the form views. Subject and area results come back
 * through onActivityResult, which writes them into courseInfo and refills the views. Saving runs a
 * chain of required-field checks before posting the course as JSON. Other requests upload or
 * delete course images, delete the course, or switch its open or locked state. Each request goes
 * through the inherited requestWithParams or requestWithEntity with its own callback object.
 */
package com.pribeza.appointcoursesystem.activity;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.activity.Adapter.EditCourseAdapter;
import com.pribeza.appointcoursesystem.activity.base.AbsListViewBaseActivity;
import com.pribeza.appointcoursesystem.dialog.ActionDialog;
import com.pribeza.appointcoursesystem.dialog.DictionaryPickerDialog;
import com.pribeza.appointcoursesystem.helper.ActivityHelper;
import com.pribeza.appointcoursesystem.entity.CourseDictionBean;
import com.pribeza.appointcoursesystem.entity.EditCourseInfo;
import com.pribeza.appointcoursesystem.util.BitmapUtils;
import com.pribeza.appointcoursesystem.utils.CacheHelper;
import com.pribeza.appointcoursesystem.util.DictionaryParser;
import com.pribeza.appointcoursesystem.utils.ErrorLogger;
import com.pribeza.appointcoursesystem.util.ScreenUtil;
import com.pribeza.appointcoursesystem.utils.StringUtils;
import com.pribeza.appointcoursesystem.util.TextCountWatcher;
import com.pribeza.appointcoursesystem.overwrite.KeyboardListenRelativeLayout;
import com.pribeza.appointcoursesystem.overwrite.MyGridView;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the form views and the loaded course state. courseInfo stays null until parseCourseInfo
 * runs, so fillViews, validateAndSubmit, the pickers, updateCourse and onActivityResult all depend
 * on that parse having happened first.
 */
public class EditCourseActivity extends AbsListViewBaseActivity{

	private KeyboardListenRelativeLayout keyboardLayout;

	EditText			courseNameEdit;

	private TextView			subjectText;
	private View				subjectLayout;
	private Button				subjectButton;

	/**
	 * fillViews replaces this list with the entries of R.array.course_time and hands it to the
	 * CourseTimeAdapter of the time grid.
	 */
	List<String>				courseTimes	= new ArrayList<String>();

	EditText	teachingContentEdit;
	EditText	targetEdit;
	EditText	teachingMethodEdit;

	EditText			introEdit;

	EditText			costEdit;

	private MyGridView			timeGridView;

	TextView			courseTimeText;
	TextView			stuNumText;

	private TextView			provinceText, wordCountText;
	private View				areaLayout;

	/**
	 * Taken from the "course_id" extra and reused by the load, reload, delete and status-switch
	 * requests.
	 */
	private String				courseId;
	private String				courseName;
	/**
	 * Holds the last captured or picked image so that releaseBitmap can recycle it in onDestroy.
	 */
	private Bitmap				bitmap;
	String						deletingImageUrl;
	/**
	 * Stays null until a response carries an "image" array. It then holds the image URLs followed
	 * by a trailing "add" entry, so two server images give a size of 3.
	 */
	List<String>				imagePaths	= null;

	EditCourseAdapter			imageAdapter;
	AlertDialog					photoDialog;

	ImageView					processImage;
	private ImageView			deleteImageButton;
	TextView					imageIntroTitle;
	LayoutInflater				inflater;

	private ImageView			saveImage;
	ImageView					lockImage;
	ActivityHelper				photoHelper;
	/**
	 * Defaults to true when the extra is missing. initTopBar uses it to pick the lock or the open
	 * button image.
	 */
	boolean						isAvailable;

	GridView					imageGridView;

	AlertDialog					deleteDialog;
	/**
	 * Defaults to false. confirmDelete uses it to choose between a delete confirmation and a
	 * dialog that refuses the delete.
	 */
	private boolean				canBeDeleted;

	DictionaryPickerDialog	dictionaryPicker;
	/**
	 * Stays null when the cached style dictionary is empty. In that case fillViews leaves the
	 * style label unset and showStylePicker returns without showing anything.
	 */
	List<CourseDictionBean>		styleList;
	String						levelOneSubjectName	= null;

	/**
	 * Gets one int for each entry of the response's "time" array, in response order.
	 */
	List<Integer>				timeSlots	= new ArrayList<Integer>();

	EditCourseInfo				courseInfo	= null;
	/**
	 * The same array object is stored into courseInfo, and updateCourse sends it back as "time".
	 */
	private JSONArray			timeArray;
	int							imageIndex;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_editcourse);

		courseId = getIntent().getStringExtra("course_id");
		canBeDeleted = getIntent().getBooleanExtra("isCanBeDeleted", false);
		isAvailable = getIntent().getBooleanExtra("isAvailable", true);

		initTopBar();
		bindViews();

		loadDictionaries();

		loadCourseDetails();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Recycles the held bitmap once the activity is gone.
		releaseBitmap();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Hides the soft keyboard and moves focus off the edit fields whenever the screen leaves
		// the foreground.
		clearFocus();
	}

	/**
	 * Sets up the shared top bar, the save and lock buttons, and the image grid reference. It also
	 * creates photoHelper, which onActivityResult later uses for the camera and crop results.
	 */
	private void initTopBar() {
		findViewById(R.id.include_bg).setBackgroundColor(getResources().getColor(R.color.background_color_tou));
		((RelativeLayout)findViewById(R.id.teach_frontLay)).setOnClickListener(new OnClickHandler(this));
		((Button)findViewById(R.id.teach_backBtn)).setOnClickListener(new OnClickHandler(this));
		((TextView)findViewById(R.id.teach_textName)).setText("编辑课程");
		((RelativeLayout)findViewById(R.id.teach_lay)).setVisibility(View.INVISIBLE);

		saveImage = (ImageView)findViewById(R.id.editcourse_save);
		saveImage.setOnClickListener(new OnClickHandler(this));

		photoHelper = new ActivityHelper(this);

		lockImage = (ImageView)findViewById(R.id.editcourse_lock);
		lockImage.setOnClickListener(new OnClickHandler(this));
		// An available course shows the lock button and an unavailable one shows the open button,
		// so the icon offers the opposite of the current state.
		if (isAvailable) {
			lockImage.setImageDrawable(getResources().getDrawable(R.drawable.img_button_lock_gray_220x80));
		} else {
			lockImage.setImageDrawable(getResources().getDrawable(R.drawable.img_button_open_gray_220x80));
		}
		imageGridView = (GridView)findViewById(R.id.Edi_Image_gridView);
	}

	/**
	 * Binds every form view and attaches the click, touch and keyboard-state listeners. It must
	 * run before fillViews, which writes into these fields.
	 */
	private void bindViews() {
		courseNameEdit = (EditText)findViewById(R.id.cName);
		subjectText = (TextView)findViewById(R.id.sbj);
		subjectLayout = findViewById(R.id.selSbj);
		subjectButton = (Button)findViewById(R.id.editcourse_sbject_btn);
		introEdit = (EditText)findViewById(R.id.intro);

		costEdit = (EditText)findViewById(R.id.cost);

		courseTimeText = (TextView)findViewById(R.id.courseTime);
		stuNumText = (TextView)findViewById(R.id.stuNum);

		provinceText = (TextView)findViewById(R.id.province);
		areaLayout = findViewById(R.id.areaSel);
		timeGridView = (MyGridView)findViewById(R.id.Edit_course_gridView);

		deleteImageButton = (ImageView)findViewById(R.id.editcourse_deleteImag);
		imageIntroTitle = (TextView)findViewById(R.id.image_intro_title);
		processImage = (ImageView)findViewById(R.id.editcourse_prossdilog);

		keyboardLayout = (KeyboardListenRelativeLayout)findViewById(R.id.keyboardLinearLayout);
		teachingContentEdit = (EditText)findViewById(R.id.professor_content_Edi);
		targetEdit = (EditText)findViewById(R.id.accomplish_Edi);
		teachingMethodEdit = (EditText)findViewById(R.id.professor_wa_Edi);
		wordCountText = (TextView)findViewById(R.id.astrict_num_txt);

		// The starting count comes from whatever the intro field holds now, before fillViews loads
		// the course intro into it.
		int currentCount = introEdit.getText().toString().trim().length();
		introEdit.addTextChangedListener(new TextCountWatcher(wordCountText, currentCount));

		subjectLayout.setOnClickListener(new OnClickHandler(this));
		subjectButton.setOnClickListener(new OnClickHandler(this));
		areaLayout.setOnClickListener(new OnClickHandler(this));
		deleteImageButton.setOnClickListener(new OnClickHandler(this));

		final ScrollView scrollView = (ScrollView)findViewById(R.id.edi_ScrollView);
		scrollView.setOnTouchListener(new ScrollTouchListener(this, scrollView));

		keyboardLayout.setOnKeyboardStateChangedListener(new KeyboardStateListener(this));
	}

	@Override
	public String getTitleText() {
		return "编辑课程";
	}

	/**
	 * Reads the style dictionary from the local cache and parses it only when the cached string is
	 * non-empty.
	 */
	private void loadDictionaries() {
		String jsonStyle = CacheHelper.getInstance(this).getStyleDictionary();
		if (StringUtils.isNotEmpty(jsonStyle)) {
			styleList = DictionaryParser.parseDictionary(jsonStyle);
		}
	}

	/**
	 * Sends the course_id as a query parameter to the course-details endpoint, and the response is
	 * handled by CourseLoadCallback.
	 */
	private void loadCourseDetails() {

		RequestParams params = new RequestParams();
		params.addQueryStringParameter("course_id", courseId);
		requestWithParams("http://test.course-service.example:9081/get_course_details", params, new CourseLoadCallback(this));
	}

	/**
	 * Parses a details response into a new EditCourseInfo and then fills the views. Every key read
	 * with getString, getInt or getJSONArray is required. One missing key jumps to the catch,
	 * which leaves courseInfo non-null but only partly set, and fillViews never runs.
	 */
	public void parseCourseInfo(String courseResult) {
		try {
			JSONObject	json = new JSONObject(courseResult);
			courseInfo = new EditCourseInfo();
			LogUtils.i("该门课程信息：" + json);

			courseName = json.getString("name");
			String courseId_temp = courseId;

			// "subject" is a two-element array of id and name. For example, [12, "Piano"] gives id
			// 12 and name "Piano".
			JSONArray subObject = json.getJSONArray("subject");
			int subject_id = subObject.getInt(0);
			String subject_name = subObject.getString(1);

			String intro = json.getString("intro");
			int lessonPeriod = json.getInt("lesson_period");
			int style = json.getInt("style");

			int fee = json.getInt("fee");
			String address = json.getString("province");
			String area = json.getString("area");
			String area_code = json.getString("area_code");

			timeArray = json.getJSONArray("time");

			String teaching_content = json.getString("teaching_content");
			String target = json.getString("target");
			String teaching_method = json.getString("teaching_method");

			if (timeArray != null) {
				for (int i = 0; i < timeArray.length(); i++) {
					timeSlots.add(timeArray.getInt(i));
				}
			}

			// Each element is kept as a URL string. The "add" entry is appended last so that the
			// grid ends with an add-image cell, and the grid is built before the form is filled.
			JSONArray imageObject = json.getJSONArray("image");
			if (imageObject != null && !imageObject.equals("null")) {
				imagePaths = new ArrayList<String>();
				for (int i = 0; i < imageObject.length(); i++) {
					imagePaths.add(imageObject.getString(i));
				}
				imagePaths.add("add");

				setupImageGrid();
			}

			courseInfo.setCourse_id(courseId_temp);
			courseInfo.setCourse_name(courseName);
			courseInfo.setIntroduce(intro);
			courseInfo.setLesson_period(lessonPeriod);
			// The same value is stored in both fields. updateCourse sends lesson_period_1_5, and
			// showSubjectPicker preselects the entry that matches it.
			courseInfo.setLesson_period_1_5(lessonPeriod);
			courseInfo.setStyle(style);
			courseInfo.setFee(fee);
			courseInfo.setSbjArray_id(subject_id);
			courseInfo.setSbjArray_name(subject_name);
			courseInfo.setTimeArray(timeArray);
			courseInfo.setProvince(address);
			courseInfo.setArea_code(area_code);
			courseInfo.setArea(area);
			courseInfo.setTeaching_content(teaching_content);
			courseInfo.setTarget(target);
			courseInfo.setTeaching_method(teaching_method);

			// Each optional field below is set only when it is not JSON null and its text form is
			// non-empty; otherwise courseInfo keeps its default. The numeric ones are read through
			// Number.doubleValue.
			Object radius = json.get("radius");
			if (!JSONObject.NULL.equals(radius) && StringUtils.isNotEmpty("" + radius)) {
				courseInfo.setRadius(Integer.parseInt("" + radius));
			}

			Object longitude = json.get("longitude");
			if (!JSONObject.NULL.equals(longitude) && StringUtils.isNotEmpty("" + longitude)) {
				courseInfo.setLongitude(((Number)longitude).doubleValue());
			}

			Object latitude = json.get("latitude");
			if (!JSONObject.NULL.equals(latitude) && StringUtils.isNotEmpty("" + latitude)) {
				courseInfo.setLatitude(((Number)latitude).doubleValue());
			}

			Object addressDetail = json.get("address");
			if (!JSONObject.NULL.equals(addressDetail) && StringUtils.isNotEmpty("" + addressDetail)) {
				courseInfo.setAddress((String)addressDetail);
			}

			Object latitudeDelta = json.get("latitudeDelta");
			if (!JSONObject.NULL.equals(latitudeDelta) && StringUtils.isNotEmpty("" + latitudeDelta)) {
				courseInfo.setLatitudeDelta(((Number)latitudeDelta).doubleValue());
			}

			Object longitudeDelta = json.get("longitudeDelta");
			if (!JSONObject.NULL.equals(longitudeDelta) && StringUtils.isNotEmpty("" + longitudeDelta)) {
				courseInfo.setLongitudeDelta(((Number)longitudeDelta).doubleValue());
			}

			Object zoom_level = json.get("zoom_level");
			if (!JSONObject.NULL.equals(zoom_level) && StringUtils.isNotEmpty("" + zoom_level)) {
				// zoom_level is parsed from its text form, so both 15 and "15" become 15.0.
				courseInfo.setZoom_level(Double.parseDouble(zoom_level.toString()));
			}

			// Runs last, so every view sees the fully populated courseInfo.
			fillViews();

		}
		catch (JSONException e) {
			ErrorLogger.log(e.toString());
		}
	}

	/**
	 * Gives the adapter the imagePaths list itself, along with the inherited imageLoader.
	 */
	private void setupImageGrid() {
		imageAdapter = new EditCourseAdapter(getApplication(), imagePaths, imageLoader);
		imageGridView.setAdapter(imageAdapter);
		imageGridView.setOnItemClickListener(new ImageGridClickListener(this));
	}

	/**
	 * Copies courseInfo into the views. Each field is written only when its value is non-null or
	 * non-zero, so otherwise the view keeps its current text. onActivityResult calls this again,
	 * and each call registers fresh listeners. An exception skips every step after it and is only
	 * logged.
	 */
	private void fillViews() {
		try {
			if (courseInfo.course_name != null) {
				courseNameEdit.setText(courseInfo.course_name);
			}
			courseNameEdit.setOnFocusChangeListener(new CourseNameFocusListener(this));
			moveCursorToEnd(courseNameEdit);

			if (courseInfo.introduce != null) {
				introEdit.setText(courseInfo.introduce);
			}
			introEdit.setOnFocusChangeListener(new IntroFocusListener(this));

			if (courseInfo.teaching_content != null) {
				teachingContentEdit.setText(courseInfo.teaching_content);
			}
			teachingContentEdit.setOnFocusChangeListener(new TeachingContentFocusListener(this));

			if (courseInfo.target != null) {
				targetEdit.setText(courseInfo.target);
			}
			targetEdit.setOnFocusChangeListener(new TargetFocusListener(this));

			if (courseInfo.teaching_method != null) {
				teachingMethodEdit.setText(courseInfo.teaching_method);
			}
			teachingMethodEdit.setOnFocusChangeListener(new TeachingMethodFocusListener(this));

			if (StringUtils.isNotEmpty(courseInfo.getSbjArray_name())) {
				subjectText.setText(courseInfo.getSbjArray_name());
			}

			// 0 means no period is set. For example, 90 shows as "90 分钟".
			if (courseInfo.lesson_period != 0) {
				courseTimeText.setText(new StringBuilder().append(courseInfo.lesson_period).append(" 分钟").toString());
			}
			findViewById(R.id.course_time_layout).setOnClickListener(new CourseTimeLayoutListener(this));

			// style is a 1-based index into styleList, so style 2 shows styleList.get(1).Value. An
			// index past the end throws, and the catch skips the rest of the fill.
			if (courseInfo.style != 0 && styleList != null) {
				stuNumText.setText(styleList.get(courseInfo.style - 1).Value);
			}
			findViewById(R.id.stu_num_layout).setOnClickListener(new StuNumLayoutListener(this));

			// A fee of 0 leaves the field empty. For example, 200 shows as "200 元", so the field
			// then holds the unit suffix as well.
			if (courseInfo.fee != 0) {
				costEdit.setText(new StringBuilder().append(courseInfo.fee).append(" 元").toString());
			}
			costEdit.setOnFocusChangeListener(new CostFocusListener(this));

			if (courseInfo.getAddress() != null) {
				provinceText.setText(new StringBuilder().append(courseInfo.getAddress()).append("附近").toString());
			}

			// The list is rebuilt from resources on every call, and the adapter is replaced each
			// time.
			courseTimes = toList(getResources().getStringArray(R.array.course_time));
			CourseTimeAdapter courseTimeAdapter = new CourseTimeAdapter(this, getApplication(), courseTimes);
			timeGridView.setAdapter(courseTimeAdapter);
			timeGridView.setOnItemClickListener(new CourseTimeClickListener(this));

		}
		catch (Exception e) {
			ErrorLogger.log(e.toString());
		}
	}

	/**
	 * Checks the required fields in a fixed order and only shows a toast for the first one that
	 * fails. Most checks pass when either the stored courseInfo value or the matching view text is
	 * non-empty. Only when all checks pass is updateCourse called.
	 */
	public void validateAndSubmit() {
		// Moving focus off the edit fields first makes their focus-change listeners fire before
		// any value is read.
		clearFocus();

		if (StringUtils.isEmpty(courseInfo.getCourse_name()) && StringUtils.isEmpty(courseNameEdit.getText().toString())) {
			StringUtils.showToast(this, "请填写课程名..");

		} else if (StringUtils.isEmpty(new StringBuilder().append(courseInfo.getSbjArray_id()).toString())) {
			StringUtils.showToast(this, "请填写学科..");

		} else {
			// The trimmed intro text is what updateCourse sends. Unlike the other text fields, it
			// is taken from the view, not from courseInfo.
			String introduction = (introEdit.getText() + "").trim();
			if (StringUtils.isEmpty(courseInfo.getIntroduce()) && StringUtils.isEmpty(introduction)) {
				StringUtils.showToast(this, "请填写课程介绍..");
			} else {
				if (StringUtils.isEmpty(courseInfo.getTeaching_content()) && StringUtils.isEmpty(teachingContentEdit.getText().toString())) {
					StringUtils.showToast(this, "请填写教授的内容..");
				} else {
					if (StringUtils.isEmpty(courseInfo.getTarget()) && StringUtils.isEmpty(targetEdit.getText().toString())) {
						StringUtils.showToast(this, "请填写完成课程后到达哪个水平..");
					} else {
						if (StringUtils.isEmpty(courseInfo.getTeaching_method()) && StringUtils.isEmpty(teachingMethodEdit.getText().toString())) {
							StringUtils.showToast(this, "请填写授课方式..");
						} else {
							if (courseInfo.getLesson_period() == 0 && StringUtils.isEmpty(courseTimeText.getText().toString())) {
								StringUtils.showToast(this, "请填写课程时间..");
							} else {
								if (courseInfo.getStyle() == 0 && StringUtils.isEmpty(stuNumText.getText().toString())) {
									StringUtils.showToast(this, "请填写授课方式..");
								} else {
									// Both conditions must hold. The cost text must be non-empty
									// and courseInfo.fee must be non-zero, so "200 元" typed in
									// while fee is still 0 is rejected.
									if (StringUtils.isEmpty(costEdit.getText().toString()) || courseInfo.fee == 0) {
										StringUtils.showToast(this, "请填课程收费且不为0..");
									} else {
										if (StringUtils.isEmpty(provinceText.getText().toString())) {
											StringUtils.showToast(this, "请选择授课区域..");
										} else {
											// Requires courseInfo's time array to hold at least
											// one slot.
											if (StringUtils.isEmpty(courseInfo.getTimeArray() + "")
													|| courseInfo.getTimeArray().length() == 0) {
												StringUtils.showToast(this, "请设置授课时间段..");
											} else {
												// More than one entry is needed because the last
												// entry is always the "add" placeholder. One real
												// image gives a size of 2.
												if (imagePaths.size() > 1) {

													updateCourse(introduction);
												} else {
													StringUtils.showToast(this, "请添加该课程图片...");
												}

											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Builds the confirmation dialog for locking or unlocking. The confirm listener is attached
	 * after show, and a single LockDialogListener handles both cases.
	 */
	void showLockDialog(boolean isLocked) {
		ActionDialog dialog = new ActionDialog(this);
		dialog.setBackgroundColor(getResources().getColor(R.color.color_grayness_map));
		dialog.setTextColor(getResources().getColor(R.color.black));
		dialog.setCancelTextColor(getResources().getColor(R.color.blue1));
		dialog.setCancelText("取消");

		if (isLocked) {
			dialog.setIcon(getApplication().getResources().getDrawable(R.drawable.icon_course_list_lock_grey));
			dialog.setMessage("锁定课程，暂时不接收预约的报名 ");
			dialog.setConfirmText("锁定");
		} else {
			dialog.setIcon(getApplication().getResources().getDrawable(R.drawable.icon_popwin_unlock_blue));
			dialog.setMessage("开放课程，接收预约的报名 ");
			dialog.setConfirmText("解锁");
		}

		dialog.show();
		dialog.setOnConfirmListener(new LockDialogListener(this));
	}

	/**
	 * Hides the keyboard for the name, intro and cost fields. It then moves focus to the image
	 * title, which has to be focusable in touch mode for requestFocus to take it.
	 */
	private void clearFocus() {
		hideKeyboard(courseNameEdit);
		hideKeyboard(introEdit);

		hideKeyboard(costEdit);

		imageIntroTitle.setFocusableInTouchMode(true);
		imageIntroTitle.requestFocus();
		imageIntroTitle.setFocusable(true);
	}

	/**
	 * Shows a bottom-anchored dialog with take-photo, select-photo and cancel buttons. The dialog
	 * is shown before its window attributes are read and the width is set to the screen width, and
	 * only then is the content view set with those attributes.
	 */
	final void showPhotoDialog() {
		View popView = LayoutInflater.from(getApplication()).inflate(R.layout.dialog_view, null);

		TextView tabl_view = (TextView)popView.findViewById(R.id.tabl_view);
		tabl_view.setText(getResources().getString(R.string.text_46_a));

		photoDialog = new AlertDialog.Builder(this).create();
		Window window = photoDialog.getWindow();

		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.mystyle);
		photoDialog.show();

		WindowManager.LayoutParams lp = photoDialog.getWindow().getAttributes();
		lp.width = ScreenUtil.getScreenWidth(getApplication());

		photoDialog.setContentView(popView, lp);

		Button takePhoto = (Button)popView.findViewById(R.id.takePhoto);
		Button selectPhoto = (Button)popView.findViewById(R.id.selectPhoto);
		Button cancelDialogButton = (Button)popView.findViewById(R.id.cancle);

		// Each button gets its own PhotoDialogClickListener instance bound to this activity.
		takePhoto.setOnClickListener(new PhotoDialogClickListener(this));

		selectPhoto.setOnClickListener(new PhotoDialogClickListener(this));

		cancelDialogButton.setOnClickListener(new PhotoDialogClickListener(this));
	}

	/**
	 * Opens a picker only when none is already showing. It parses the cached lesson-period
	 * dictionary and preselects the entry whose Value equals lesson_period_1_5 as text, and if
	 * several match, the last one wins. Nothing happens when the cache is empty.
	 */
	final void showSubjectPicker() {
		if (dictionaryPicker == null || !dictionaryPicker.isShowing()) {
			String result = CacheHelper.getInstance(this).getLessonPeriodDictionary();
			if (StringUtils.isNotEmpty(result)) {
				List<CourseDictionBean> subjects = DictionaryParser.parseDictionary(result);
				dictionaryPicker = new DictionaryPickerDialog(this, subjects);
				for (int i = 0; i < subjects.size(); i++) {
					if (subjects.get(i).Value.equals(new StringBuilder().append(courseInfo.getLesson_period_1_5()).toString())) {
						dictionaryPicker.setSelectedIndex(i);
					}
				}
				dictionaryPicker.show();
				dictionaryPicker.setOnItemSelectedListener(new SubjectPickerListener(this, subjects));

			}
		}
	}

	/**
	 * Works the same way as showSubjectPicker but over styleList, matching on Name rather than
	 * Value. It returns early when the list is null or empty.
	 */
	final void showStylePicker() {
		if (dictionaryPicker == null || !dictionaryPicker.isShowing()) {
			if (styleList == null || styleList.size() <= 0) {
				return;
			}

			dictionaryPicker = new DictionaryPickerDialog(this, styleList);
			for (int i = 0; i < styleList.size(); i++) {
				if (styleList.get(i).Name.equals(new StringBuilder().append(courseInfo.getStyle()).toString())) {
					dictionaryPicker.setSelectedIndex(i);
				}
			}
			dictionaryPicker.show();
			dictionaryPicker.setOnItemSelectedListener(new StylePickerListener(this));
		}
	}

	/**
	 * Serializes the bitmap to bytes and posts them as the raw request body to the image-upload
	 * endpoint.
	 */
	private void uploadImage(Bitmap mBitmap) {
		byte bytes[] = BitmapUtils.toByteArray(mBitmap);
		requestWithEntity("http://test.course-service.example:9081/edit_upload_course_image", new ByteArrayEntity(bytes),
				new UploadImageCallback(this));
	}

	@Override
	public void deleteCurrentImage() {
		deleteImage(deletingImageUrl);
	}

	/**
	 * Passes the image URL as a query parameter to the image-delete endpoint. Any exception thrown
	 * while building or sending the request is only logged.
	 */
	private void deleteImage(String url) {
		try {
			RequestParams params = new RequestParams();
			params.addQueryStringParameter("image", url);

			requestWithParams("http://test.course-service.example:9081/edit_course_delete_image", params, new DeleteImageCallback(this));
		}
		catch (Exception e) {
			ErrorLogger.log(e.toString());
		}
	}

	/**
	 * 对课程进行更新
	 */
	private void updateCourse(String intro) {

		JSONObject	json = new JSONObject();
		try {

			json.put("user_id", Integer.parseInt(CacheHelper.getInstance(this).getUserId().trim()));
			json.put("subject_id", courseInfo.sbjArray_id);
			json.put("fee", courseInfo.fee);
			json.put("title", courseInfo.course_name);
			// A null area code is sent as an empty string instead of being left out.
			json.put("area_code", courseInfo.area_code == null ? "" : courseInfo.area_code);
			json.put("area", courseInfo.area);
			json.put("intro", intro);
			// "lesson" is always sent as 0.
			json.put("lesson", 0);
			json.put("lesson_period", courseInfo.lesson_period_1_5);
			// The style index is sent under the "recruit_number" key.
			json.put("recruit_number", courseInfo.style);
			// The course id is sent as an int here, while deleteCourse sends it as the raw string.
			json.put("course_id", Integer.parseInt(courseInfo.course_id));
			json.put("time", courseInfo.timeArray);

			json.put("latitude", courseInfo.getLatitude());
			json.put("longitude", courseInfo.getLongitude());
			json.put("radius", courseInfo.getRadius());

			json.put("latitudeDelta", courseInfo.getLatitudeDelta());
			json.put("longitudeDelta", courseInfo.getLongitudeDelta());
			json.put("address", courseInfo.getAddress());
			json.put("zoom_level", courseInfo.getZoom_level());

			json.put("teaching_content", courseInfo.getTeaching_content());
			json.put("target", courseInfo.getTarget());
			json.put("teaching_method", courseInfo.getTeaching_method());

			StringEntity entity = new StringEntity("" + json, "UTF-8");

			requestWithEntity("http://test.course-service.example:9081/edit_course", entity, new UpdateCourseCallback(this));
		}
		catch (Exception e) {
			ErrorLogger.log(e.toString());
		}
	}

	/**
	 * Requests the course details again for the same course_id, this time with
	 * CourseDetailsCallback handling the response.
	 */
	final void reloadCourseDetails(String editCourseResult) {
		try {

			RequestParams params1 = new RequestParams();
			params1.addQueryStringParameter("course_id", courseId);
			requestWithParams("http://test.course-service.example:9081/get_course_details", params1, new CourseDetailsCallback(this));

		}
		catch (Exception e) {
			ErrorLogger.log(e.toString());
		}
	}

	/**
	 * A deletable course gets a confirm dialog that leads to DeleteConfirmListener. Otherwise an
	 * information dialog with a single dismiss button is shown.
	 */
	final void confirmDelete() {
		if (canBeDeleted) {
			ActionDialog dialog = new ActionDialog(this);
			dialog.setBackgroundColor(getResources().getColor(R.color.color_grayness_map));
			dialog.setTextColor(getResources().getColor(R.color.black));
			dialog.setCancelTextColor(getResources().getColor(R.color.blue1));
			dialog.setCancelText("取消");

			dialog.setIcon(getApplication().getResources().getDrawable(R.drawable.icon_delete2_red_64x64));
			dialog.setMessage("确定要删除该课程吗？ ");
			dialog.setConfirmText("删除");

			dialog.show();
			dialog.setOnConfirmListener(new DeleteConfirmListener(this));
		} else {
			deleteDialog = new AlertDialog.Builder(this).setTitle("提示").setMessage("已有学生报名该课程，不能删除").setNegativeButton("知道了",
					new DeleteCancelListener(this)).create();
			deleteDialog.show();
		}
	}

	/**
	 * Posts user_id and course_id, both as strings, in a UTF-8 JSON body to the delete endpoint.
	 */
	public void deleteCourse() {
		try {
			JSONObject json = new JSONObject();
			json.put("user_id", CacheHelper.getInstance(this).getUserId());
			json.put("course_id", courseId);

			StringEntity entity = new StringEntity("" + json, "UTF-8");
			requestWithEntity("http://test.course-service.example:9081/delete_course", entity, new DeleteCourseCallback(this));

		}
		catch (Exception e) {
			ErrorLogger.log(e.toString());
		}
	}

	/**
	 * Puts the course id in the URL path and sends no request body.
	 */
	final void switchCourseStatus() {
		requestWithEntity("http://test.course-service.example:9081/switch_course_status/" + courseId, (HttpEntity)null,
				new SwitchStatusCallback(this));
	}

	/**
	 * Handles the subject and area pickers (request 2), the camera (3001), the crop result (3333)
	 * and the gallery (3222). Any exception, including a null data Intent for request 2, is only
	 * logged.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		try {
			// A result code of 0, which is RESULT_CANCELED, still refills the views from
			// courseInfo.
			if (resultCode == 0) {
				fillViews();
			}

			// Result 10 carries the chosen subject. Its id string must parse as an int.
			if (requestCode == 2 && resultCode == 10) {
				levelOneSubjectName = data.getStringExtra("subject_lv1_name");
				String id = data.getStringExtra("subject_id");
				String name = data.getStringExtra("subject_name");
				courseInfo.setSbjArray_id(Integer.parseInt(id));
				courseInfo.setSbjArray_name(name);

				fillViews();
			}
			// Result 14 carries an area JSON with latitude, longitude, address and city. The
			// radius and deltas are reset to 0, the zoom is fixed at 15.2 and the area code is
			// cleared, so updateCourse then sends "" for it.
			if (requestCode == 2 && resultCode == 14) {
				String areaObj = data.getStringExtra("areaObj");
				JSONObject areaInfo = new JSONObject(areaObj);

				courseInfo.setRadius(0);
				courseInfo.setLatitude(areaInfo.getDouble("latitude"));
				courseInfo.setLongitude(areaInfo.getDouble("longitude"));

				courseInfo.setLatitudeDelta(0d);
				courseInfo.setLongitudeDelta(0d);
				courseInfo.setAddress(areaInfo.getString("address"));
				courseInfo.setZoom_level(15.2);

				courseInfo.setArea(areaInfo.getString("city"));
				courseInfo.setArea_code("");
				fillViews();
			}

			switch (requestCode) {

				// The camera writes into ActivityHelper.photoFile. That file is decoded,
				// compressed and uploaded, and each failure step shows its own toast.
				case 3001:
					if (resultCode != RESULT_CANCELED) {
						if (ActivityHelper.hasSdCard()) {
							Uri mPhotoUri = Uri.fromFile(ActivityHelper.photoFile);

							if (mPhotoUri != null) {
								bitmap = photoHelper.loadBitmap(ActivityHelper.photoFile.getAbsolutePath());

								if (bitmap != null) {
									// Uses the same arguments as the crop case. The gallery case
									// passes 10 instead of 30.
									bitmap = BitmapUtils.compress(bitmap, 30, 640, 960);
									if (null != bitmap) {
										uploadImage(bitmap);
									}
								} else {
									Toast.makeText(this, "获取图片失败", Toast.LENGTH_SHORT).show();
								}
							} else {
								Toast.makeText(this, "拍摄失败,请重新拍摄!", Toast.LENGTH_SHORT).show();
							}
						} else {
							StringUtils.showToast(this, "未找到存储卡，无法存储照片！");
						}
					}
					break;
				case 3333:
					if (data != null) {
						// The crop result is read from photoHelper rather than from the Intent.
						// data only has to be non-null.
						bitmap = photoHelper.getResultBitmap();
						if (bitmap != null) {
							uploadImage(BitmapUtils.compress(bitmap, 30, 640, 960));
						}
					}
					break;
				case 3222:
					if (data != null) {

						// Decodes the picked URI through MediaStore. Any decode failure is caught
						// here and reported with a toast.
						Uri uri = data.getData();
						ContentResolver cr = this.getContentResolver();

						try {
							bitmap = MediaStore.Images.Media.getBitmap(cr, uri);
							if (bitmap != null) {

								bitmap = BitmapUtils.compress(bitmap, 10, 640, 960);
								if (null != bitmap) {
									uploadImage(bitmap);
								}
							} else {
								Toast.makeText(this, "获取图片失败", Toast.LENGTH_SHORT).show();
							}
						}
						catch (Exception e) {
							e.printStackTrace();
							Toast.makeText(this, "获取图片失败", Toast.LENGTH_SHORT).show();
						}
					}
					break;
				default:
					break;
			}
		}
		catch (Exception e) {
			ErrorLogger.log(e.toString());
		}
	}

	/**
	 * Recycles only the bitmap currently held and clears the reference. The garbage-collection
	 * request runs whether or not there was a bitmap.
	 */
	private void releaseBitmap() {
		try {
			if (bitmap != null && !bitmap.isRecycled()) {
				// 回收并且置为null
				bitmap.recycle();
				bitmap = null;
			}
			System.gc();
		}
		catch (Exception e) {
			ErrorLogger.log(e.toString());
		}
	}

}
