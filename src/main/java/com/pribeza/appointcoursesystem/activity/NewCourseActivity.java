/*
 * Builds a form activity for publishing a new course, keeps its values in one NewCourseInfo draft,
 * and sends them to the course server. onCreate sends a pre-create request, wires the title bar
 * and views, loads any saved draft JSON into courseInfo, sets up the image and time grids, then
 * fillForm copies the draft into the widgets and attaches their listeners. Pickers and
 * onActivityResult write subject, period, style and area back into courseInfo and call fillForm
 * again. Picked or captured photos are compressed and uploaded. addImage records an image in
 * imageBitmaps and imagePaths, and deleteSelectedImage removes one from both. The back key saves
 * the draft, sends a cancel request and finishes, while submitCourse validates the form, builds a
 * JSON body and posts it.
 */
package com.pribeza.appointcoursesystem.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.activity.Adapter.NewCourseAdapter;
import com.pribeza.appointcoursesystem.activity.base.BaseActivity;
import com.pribeza.appointcoursesystem.dialog.DictionaryPickerDialog;
import com.pribeza.appointcoursesystem.entity.CourseDictionBean;
import com.pribeza.appointcoursesystem.entity.NewCourseInfo;
import com.pribeza.appointcoursesystem.helper.ActivityHelper;
import com.pribeza.appointcoursesystem.data.SharedKey;
import com.pribeza.appointcoursesystem.overwrite.KeyboardListenLinearLayout;
import com.pribeza.appointcoursesystem.overwrite.MyGridView;
import com.pribeza.appointcoursesystem.util.BitmapUtils;
import com.pribeza.appointcoursesystem.utils.StringUtils;
import com.pribeza.appointcoursesystem.utils.CacheHelper;
import com.pribeza.appointcoursesystem.util.DictionaryParser;
import com.pribeza.appointcoursesystem.utils.ErrorLogger;
import com.pribeza.appointcoursesystem.util.TextLimitWatcher;
import com.lidroid.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/**
 * courseInfo is the model shared by fillForm, the pickers, onActivityResult, saveDraft and
 * submitCourse; validation accepts a value found either in courseInfo or in the matching widget's
 * text.
 */
public class NewCourseActivity extends BaseActivity{
	private TextView subjectText;
	private Button finishButton;
	private MyGridView courseGridView;
	EditText courseNameEdit;
	EditText introEdit;
	EditText teachingContentEdit;
	EditText targetEdit;
	EditText teachingMethodEdit;
	EditText costEdit;
	TextView courseTimeText;
	TextView stuNumText;
	private TextView provinceText;
	/**
	 * Filled from the course_time string array in initCourseData; its first entry is shown in
	 * timeText.
	 */
	private List<String> timeOptions;
	/**
	 * Stays null when the cached style dictionary is empty, which showStylePicker checks before
	 * opening.
	 */
	List<CourseDictionBean> styleOptions;
	
	DictionaryPickerDialog pickerDialog;
	List<Integer> selectedItems=new ArrayList<Integer>();
	
	/**
	 * The plus-sign bitmap kept as the last element of imageBitmaps; onDestroy recycles it.
	 */
	private Bitmap addIcon = null;
	/**
	 * Holds the most recently loaded and compressed photo; uploadImage sends it, and addImage
	 * inserts this field rather than a passed-in bitmap.
	 */
	private Bitmap currentBitmap = null;
	NewCourseAdapter courseAdapter;
	/**
	 * Uploaded images sit at the front, in the same order as imagePaths, with addIcon always last,
	 * so index i names the same image in both lists for every i below imagePaths.size().
	 */
	LinkedList<Bitmap> imageBitmaps;
	
	/** 上传的图片路径列表，用于删除操作的参数 */
	private LinkedList<String> imagePaths;
	/**
	 * Read by deleteSelectedImage as an index into both imageBitmaps and imagePaths.
	 */
	int selectedImageIndex;
	NewCourseInfo courseInfo=null;
	private TextView limitNumText;
	TextView timeText;
	TextView imageIntroTitle;
	private GridView imageGridView;
	ImageView progressImage;
	private KeyboardListenLinearLayout keyboardLayout;
	private ActivityHelper photoHelper;
	
	private void uploadImage(Bitmap bitmap) {
		// The bitmap is turned into bytes and posted as the raw request body; UploadImageCallback
		// receives the server's reply.
		byte[] bitmapByte = BitmapUtils.bitmapToBytes(bitmap);
		sendEntityRequest("http://test.coursebooking.example:9081/upload_course_image", new ByteArrayEntity(bitmapByte), new UploadImageCallback(this));
	}

	void addImage(String path) {
		try {
			// addFirst keeps the plus icon at the end and keeps the new bitmap aligned with the
			// path added to imagePaths at index 0.
			imageBitmaps.addFirst(currentBitmap);
			NewCourseAdapter.imageAdapter.notifyDataSetChanged();
			imagePaths.addFirst(path);
		} catch (Exception e) {
			// Any failure is only logged, so the grid and the path list may be left out of step.
			ErrorLogger.log(e.toString());
		}
	}

	private void deleteImage(String path) {
		RequestParams params = new RequestParams();
		// The server path of the image is passed as the "image" query parameter.
		params.addQueryStringParameter("image", path);
		sendRequest("http://test.coursebooking.example:9081/delete_course_image", params, new DeleteImageCallback(this));
	}

	@Override
	public String getPageName() {
		return "新建课程";
	}

	private void initTitleBar() {
		LinearLayout myTableLayout = (LinearLayout) findViewById(R.id.teach_bg);
		// Colours the header, sets its title, routes header and back-button clicks to
		// NewCourseClickListener and hides the teachApp_lay block.
		myTableLayout.setBackgroundColor(getResources().getColor(R.color.background_color_tou));
		TextView touNameTextView = (TextView) findViewById(R.id.teachApp_TouName);
		touNameTextView.setText("发布新课程");
		RelativeLayout titleBarLayout = (RelativeLayout) findViewById(R.id.teachApp_frontLay);
		titleBarLayout.setOnClickListener(new NewCourseClickListener(this));
		Button backButton = (Button) findViewById(R.id.teachApp_backBtn);
		backButton.setOnClickListener(new NewCourseClickListener(this));
		titleBarLayout = (RelativeLayout) findViewById(R.id.teachApp_lay);
		titleBarLayout.setVisibility(View.INVISIBLE);
		// photoHelper is created here, so onActivityResult depends on initTitleBar having run in
		// onCreate.
		photoHelper=new ActivityHelper(this);
	}

	private void initViews() {
		
		courseNameEdit = (EditText) findViewById(R.id.courseName);
		
		subjectText = (TextView)findViewById(R.id.sbj);
		LinearLayout subjectLayout= (LinearLayout)findViewById(R.id.selSbj);
		Button detailsBtn = (Button) findViewById(R.id.newcourse_sbject_btn);
		RelativeLayout areaSelLayout=(RelativeLayout)findViewById(R.id.areaSel);
		finishButton = (Button) findViewById(R.id.finishBtn);
		introEdit = (EditText)findViewById(R.id.introO);
		costEdit = (EditText) findViewById(R.id.cost);
		courseTimeText = (TextView) findViewById(R.id.courseTime);
		stuNumText = (TextView)findViewById(R.id.stuNum);
		
		provinceText=(TextView)findViewById(R.id.province);
		imageIntroTitle = (TextView) findViewById(R.id.image_intro_title);
		progressImage = (ImageView) findViewById(R.id.newcourse_prossdilog);
		keyboardLayout = (KeyboardListenLinearLayout) findViewById(R.id.keyboardLinearLayout);
			
		limitNumText=(TextView)findViewById(R.id.astrict_num_txt);
		// TextLimitWatcher is given limitNumText so the count shown there follows the intro text
		// as it changes.
		introEdit.addTextChangedListener(new TextLimitWatcher(limitNumText));

		teachingContentEdit = (EditText)findViewById(R.id.professor_content_Edi);
		targetEdit = (EditText)findViewById(R.id.accomplish_Edi);
		teachingMethodEdit = (EditText)findViewById(R.id.professor_wa_Edi);
		// The subject row, its button, the area row and the finish button all share
		// NewCourseClickListener.
		subjectLayout.setOnClickListener(new NewCourseClickListener(this));
		detailsBtn.setOnClickListener(new NewCourseClickListener(this));
		areaSelLayout.setOnClickListener(new NewCourseClickListener(this));
		finishButton.setOnClickListener(new NewCourseClickListener(this));
		
		ScrollView scrollView=(ScrollView)findViewById(R.id.new_ScrollView);
		scrollView.setOnTouchListener(new ScrollTouchListener(this,scrollView));
		
		keyboardLayout.setOnKeyboardStateChangedListener(new KeyboardStateListener(this));
	}

	// 从本地加载草稿箱信息，如果为空表示还未创建草稿箱
	private void initCourseData() {
				
		// The same SharedKey value is used as both store name and key, matching saveDraft.
		String courseJson  = loadString(SharedKey.NewCourseInfo, SharedKey.NewCourseInfo);
		if (StringUtils.isNotEmpty(courseJson)) {
			courseInfo = JSON.parseObject(courseJson, NewCourseInfo.class);
		} else {
			courseInfo = new NewCourseInfo();
		}
		timeOptions = toList(getResources().getStringArray(R.array.course_time));

		imageBitmaps = new LinkedList<Bitmap>();
		imagePaths = new LinkedList<String>();
		// The plus icon is added before the adapter is built, so the image grid shows it from the
		// first draw.
		addDefaultImage();
		courseAdapter = new NewCourseAdapter(getApplication(),
				imageBitmaps, timeOptions, courseInfo);

		imageGridView = (GridView) findViewById(R.id.new_Image_gridView);
		// Both grids take the static imageAdapter and courseAdapter of NewCourseAdapter, not the
		// courseAdapter field assigned above.
		imageGridView.setAdapter(NewCourseAdapter.imageAdapter);
		imageGridView.setOnItemClickListener(new ImageItemClickListener(this));

		courseGridView = (MyGridView) findViewById(R.id.new_course_gridView);
		courseGridView.setAdapter(NewCourseAdapter.courseAdapter);

		timeText = (TextView) findViewById(R.id.text);
		// timeOptions.get(0) needs the course_time array to have at least one entry.
		timeText.setText(timeOptions.get(0));
		courseGridView.setOnItemClickListener(new CourseItemClickListener(this));
		
		String dictionJson=CacheHelper.getInstance(this).getStyleDictionary();
		if(StringUtils.isNotEmpty(dictionJson)){
			styleOptions=DictionaryParser.parseDictionary(dictionJson);
		}
	}

	/**
	 * 加上表示＋号的位图
	 */
	private void addDefaultImage() {
		addIcon = BitmapUtils.drawableToBitmap(getResources().getDrawable(R.drawable.icon_gallery_add_135x135));
		imageBitmaps.addLast(addIcon);
	}

	@Override
	public void deleteSelectedImage() {
		// Looks up the path first, then removes the same index from both lists so they stay
		// aligned.
		String path = imagePaths.get(selectedImageIndex);
		if (path != null) {
			deleteImage(path);
			imageBitmaps.remove(selectedImageIndex);
			imagePaths.remove(selectedImageIndex);
			NewCourseAdapter.imageAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			saveDraft();
			// Returning false without calling super skips the default back handling; saveDraft
			// calls finish() itself.
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	final void fillForm() {
		try {
			// Each widget is filled only when the draft holds a value, and a focus or click
			// listener is attached whether or not it was filled.
			if (courseInfo.title != null) {
				courseNameEdit.setText(courseInfo.title);
			}
			courseNameEdit.setOnFocusChangeListener(new TitleFocusListener(this));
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
			if (courseInfo.getSubject_name() != null) {
				subjectText.setText(courseInfo.getSubject_name());
			}
			if (courseInfo.lesson_period_1_5 != 0) {
				// A period of 45 is shown as "45 分钟".
				courseTimeText.setText(courseInfo.lesson_period_1_5 + " 分钟");
			}
			findViewById(R.id.course_time_layout).setOnClickListener(new CourseTimeClickListener(this));
			if (courseInfo.style != 0) {
				// style is 1-based: style 2 shows styleOptions.get(1).Value. If styleOptions is
				// null here, the exception is caught and the rest of the form, including the
				// stu_num listener, fee and address, is not filled.
				stuNumText.setText(styleOptions.get(courseInfo.style-1).Value);
			}
			findViewById(R.id.stu_num_layout).setOnClickListener(new StuNumClickListener(this));
			if (courseInfo.fee != 0) {
				// A fee of 120 is shown as "120 元".
				costEdit.setText(""+courseInfo.fee + " 元");
			}
			costEdit.setOnFocusChangeListener(new CostFocusListener(this));
			if(courseInfo.getAddress() != null){
				provinceText.setText(courseInfo.getAddress() + "附近");
			}
		} catch (Exception e) {
			ErrorLogger.log(e.toString());
		}
	}

	final void saveDraft() {
		// If serializing or saving throws, the error is logged and finish() is not reached, so the
		// page stays open.
		try {
			// The whole courseInfo is saved as JSON under NewCourseInfo, and initCourseData reads it
			// back on the next open. The draft is written before the cancel request and finish(),
			// so leaving this page keeps the entered data.
			String jsonString = JSON.toJSONString(courseInfo);
			saveString(SharedKey.NewCourseInfo, SharedKey.NewCourseInfo, jsonString);
			cancelCreateCourse();
			finish();
		} catch (Exception e) {
			ErrorLogger.log(e.toString());
		}
	}

	private void preCreateCourse() {
		// Sent with no parameters from onCreate, before any view is set up.
		sendRequest("http://test.coursebooking.example:9081/before_create_course", null, new BeforeCreateCourseCallback(this));
	}

	private void cancelCreateCourse() {
		sendRequest("http://test.coursebooking.example:9081/cancel_create_course", null, new CancelCreateCourseCallback(this));
	}

	final void showSubjectPicker() {
		// A new dialog is built only when none is showing, so repeated taps do not stack dialogs.
		if (pickerDialog == null || !pickerDialog.isShowing()) {
			String subjectList=CacheHelper.getInstance(this).getPeriodDictionary();
			if(StringUtils.isNotEmpty(subjectList)){
				List<CourseDictionBean> subjectLists=DictionaryParser.parseDictionary(subjectList);
				pickerDialog = new DictionaryPickerDialog(this,subjectLists);
				for(int i=0;i<subjectLists.size();i++){
					// Entries are matched on Value against the current period, so a period of 45
					// preselects the entry whose Value is "45".
					if(subjectLists.get(i).Value.equals(courseInfo.getLesson_period_1_5()+"")){
						pickerDialog.setSelected(i);
					}
				}
				pickerDialog.show();
				// The listener gets subjectLists so a picked index can be mapped back to its
				// entry.
				pickerDialog.setOnSelectedListener(new PeriodSelectedListener(this,subjectLists));
			}
		}
	}
	
	final void showStylePicker() {
		if ((pickerDialog == null || !pickerDialog.isShowing())&&styleOptions!=null&&styleOptions.size()>0) {
			pickerDialog = new DictionaryPickerDialog(this,styleOptions);
			for(int i=0;i<styleOptions.size();i++){
				// Styles are matched on Name against the numeric style code, while fillForm shows
				// Value.
				if(styleOptions.get(i).Name.equals(courseInfo.getStyle()+"")){
					pickerDialog.setSelected(i);
				}
			}
			pickerDialog.show();
			pickerDialog.setOnSelectedListener(new StyleSelectedListener(this));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {
			// Request 3 returns with code 0 for a plain refresh, 13 with subject_id and
			// subject_name, or 14 with an areaObj JSON string.
			if (requestCode == 3 && resultCode == 0) {
				fillForm();
			}
			if (requestCode == 3 && resultCode == 13) {
				courseInfo.setSubject_id(data.getStringExtra("subject_id"));
				courseInfo.setSubject_name(data.getStringExtra("subject_name"));
				fillForm();
			}
			if (requestCode == 3 && resultCode == 14) {
				String areaObj=data.getStringExtra("areaObj");
				JSONObject obj=new JSONObject(areaObj);
				// A picked area sets radius and both deltas to 0, a fixed zoom of 15.2 and an
				// empty area_code; latitude, longitude, address and city come from areaObj.
				courseInfo.setRadius(0);//半径
				courseInfo.setLatitude(obj.getDouble("latitude"));
				courseInfo.setLongitude(obj.getDouble("longitude"));
				courseInfo.setLatitudeDelta(0.0);//纬度跨度
				courseInfo.setLongitudeDelta(0.0);//经度跨度
				courseInfo.setAddress(obj.getString("address"));
				courseInfo.setZoom_level(15.2);
				courseInfo.setArea(obj.getString("city"));
				courseInfo.setArea_code("");
				// The keyboard is hidden from costEdit before the form is refilled with the new
				// address.
				hideSoftInput(costEdit);
				fillForm();
			}
			switch (requestCode) {
				// 3001 reads the camera photo from ActivityHelper.photoFile, 3222 reads a gallery
				// image by its content URI, and 3333 asks photoHelper for the camera bitmap.
				case 3001:
					if(resultCode != RESULT_CANCELED){
						if (ActivityHelper.isSdCardAvailable()) {
							// 通过文件路径读取拍摄的图片
							String filePath;
							Uri uri = Uri.fromFile(ActivityHelper.photoFile);
							if(uri != null){
								filePath=ActivityHelper.photoFile.getAbsolutePath();
								currentBitmap= photoHelper.loadBitmap(filePath);
								if(currentBitmap != null){
									// Each path compresses to 640 by 960 before upload, with 30
									// here and 10 for gallery images as the second argument.
									currentBitmap=BitmapUtils.compressBitmap(currentBitmap, 30, 640, 960);
									if (currentBitmap != null) {
										uploadImage(currentBitmap);
									}
								}else{
									Toast.makeText(this, "获取图片失败", Toast.LENGTH_SHORT).show();
								}
							}else{
								Toast.makeText(this, "拍摄失败,请重新拍摄!", Toast.LENGTH_SHORT).show();
							}
						} else {
							StringUtils.showToast(this, "未找到存储卡，无法存储照片！");
						}
					}
					break;
				case 3222:
					if (data != null) {
						// 通过URI从图库读取图片
						Uri mUri = data.getData();
						ContentResolver cr = getContentResolver();
						try {
							currentBitmap = MediaStore.Images.Media.getBitmap(cr, mUri);
							if (currentBitmap != null) {
								currentBitmap=BitmapUtils.compressBitmap(currentBitmap, 10, 640, 960);
								if (currentBitmap != null) {
									uploadImage(currentBitmap);
								}
							}else{
								Toast.makeText(this, "获取图片失败", Toast.LENGTH_SHORT).show();
							}
						} catch (Exception e) {
							// A gallery read failure is printed and shown as a toast, and nothing
							// is uploaded.
							e.printStackTrace();
							Toast.makeText(this, "获取图片失败", Toast.LENGTH_SHORT).show();
						}
					}
					break;
				case 3333:
					if (data != null) {
						try {
							currentBitmap= photoHelper.getBitmapFromCamera();
							if(currentBitmap != null){
								currentBitmap=BitmapUtils.compressBitmap(currentBitmap, 30, 640, 960);
								if (currentBitmap != null) {
									uploadImage(currentBitmap);
								}
							}
						} catch (Exception e) {
							ErrorLogger.log(e.toString());
						}
					}
					break;
			}
		} catch (Exception e) {
			ErrorLogger.log(e.toString());
		}
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_newcourse);
		// Order matters: fillForm needs the views from initViews and the courseInfo and
		// styleOptions set in initCourseData.
		preCreateCourse();
		initTitleBar();
		initViews();
		initCourseData();
		fillForm();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pausing hides the keyboard and moves focus off the edit fields.
		clearFocus();
	}
		
	private void clearFocus() {
		hideSoftInput(courseNameEdit);
		hideSoftInput(introEdit);
		hideSoftInput(costEdit);
		// imageIntroTitle is made focusable and takes focus so that none of the edit texts keeps
		// it.
		imageIntroTitle.setFocusableInTouchMode(true);
		imageIntroTitle.requestFocus();
		imageIntroTitle.setFocusable(true);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			// Only currentBitmap and addIcon are recycled here, each guarded against null and
			// against being recycled twice.
			if (currentBitmap != null && !currentBitmap.isRecycled()) {
				currentBitmap.recycle();
				currentBitmap = null;
			}
			if (addIcon != null && !addIcon.isRecycled()) {
				addIcon.recycle();
				addIcon = null;
			}
			System.gc();
		} catch (Exception e) {
			ErrorLogger.log(e.toString());
		}
	}

	public void submitCourse() {

		// Checks run in form order, and the first missing item shows its toast and stops the
		// submit.
		if (StringUtils.isEmpty(courseInfo.getTitle())&&StringUtils.isEmpty(courseNameEdit.getText().toString())) {
			StringUtils.showToast(this, "请填写课程名..");
			return;
		}else if(StringUtils.isEmpty(courseInfo.getSubject_name())){
			StringUtils.showToast(this, "请填写学科..");
			return;	
		}else if (StringUtils.isEmpty(courseInfo.introduce)&&StringUtils.isEmpty(introEdit.getText().toString())) {
			StringUtils.showToast(this, "请填写课程介绍..");
			return;
		} else if(StringUtils.isEmpty(courseInfo.teaching_content)&&StringUtils.isEmpty(teachingContentEdit.getText().toString())){
			StringUtils.showToast(this, "请填写教授的内容..");
			return;
		} else if(StringUtils.isEmpty(courseInfo.target)&&StringUtils.isEmpty(targetEdit.getText().toString())){
			StringUtils.showToast(this, "请填写完成课程后到达哪个水平..");
			return;
		} else if(StringUtils.isEmpty(courseInfo.teaching_method)&&StringUtils.isEmpty(teachingMethodEdit.getText().toString())){
			StringUtils.showToast(this, "请填写授课方式..");
			return;
		} else if (courseInfo.lesson_period_1_5 == 0&&StringUtils.isEmpty(courseTimeText.getText().toString())) {
			StringUtils.showToast(this, "请填写课程时间..");
			return;
		} else if (courseInfo.style == 0) {
			StringUtils.showToast(this, "请填写授课方式..");
			return;
		} else if (courseInfo.fee == 0&&StringUtils.isEmpty(costEdit.getText().toString())) {
			StringUtils.showToast(this, "请填课程收费..");
			return;
		} else if(StringUtils.isEmpty(courseInfo.area)){
			StringUtils.showToast(this, "请选择授课区域..");
			return;
		} else if(StringUtils.isEmpty(courseInfo.timeArray+"")||courseInfo.timeArray.length()==0){
			StringUtils.showToast(this, "请设置授课时间段..");
			return;
		} else if (imageBitmaps.size() <= 1) {
			StringUtils.showToast(this, "请添加该课程图片...");
			return;
		}
		JSONObject requstJson = new JSONObject();
		try {
			requstJson.put("subject_id", courseInfo.getSubject_id());
			if(courseInfo.fee==0){
				// fillForm writes "120 元" into costEdit only when fee is not 0, so this parse only
				// sees user text; non-numeric text throws, is logged, and no request is sent.
				courseInfo.fee=Integer.parseInt(costEdit.getText().toString());
			}
			requstJson.put("fee", courseInfo.fee);
			requstJson.put("title", courseInfo.title);
			// A null area_code is sent as "0".
			requstJson.put("area_code", courseInfo.area_code==null?"0":courseInfo.area_code);
			requstJson.put("area", courseInfo.area);
			if(StringUtils.isEmpty(courseInfo.introduce)){
				courseInfo.introduce=introEdit.getText().toString();
			}
			requstJson.put("intro", courseInfo.introduce);
			requstJson.put("lesson", 0);
			if (courseInfo.lesson_period_1_5 == 0) {
				// As with the fee, the "分钟" text is written only when the period is already set,
				// so this parse only runs on other text.
				courseInfo.lesson_period_1_5=Integer.parseInt(courseTimeText.getText().toString());
			}
			requstJson.put("lesson_period_1_5", courseInfo.lesson_period_1_5);
			requstJson.put("style", courseInfo.style);
			requstJson.put("time", courseInfo.timeArray);
			requstJson.put("latitude", courseInfo.getLatitude());
			requstJson.put("longitude", courseInfo.getLongitude());
			requstJson.put("radius", courseInfo.getRadius());
			requstJson.put("latitudeDelta", courseInfo.getLatitudeDelta());
			requstJson.put("longitudeDelta", courseInfo.getLongitudeDelta());
			requstJson.put("address", courseInfo.getAddress());
			requstJson.put("zoom_level", courseInfo.getZoom_level());
			requstJson.put("teaching_content", courseInfo.getTeaching_content());
			requstJson.put("target", courseInfo.getTarget());
			requstJson.put("teaching_method", courseInfo.getTeaching_method());
			// The JSON body is posted as a UTF-8 string entity, and AddCourseCallback receives the
			// reply.
			sendEntityRequest("http://test.coursebooking.example:9081/add_course", new StringEntity(requstJson.toString(), "UTF-8"), new AddCourseCallback(this));
		} catch (Exception e) {
			ErrorLogger.log(e.toString());
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// While the keyboard is shown, each key event first moves focus to the finish button, then
		// is passed on unchanged.
		if(isKeyboardShown()){
			finishButton.setFocusable(true);
			finishButton.requestFocus();
		}
		return super.dispatchKeyEvent(event);
	}
}
