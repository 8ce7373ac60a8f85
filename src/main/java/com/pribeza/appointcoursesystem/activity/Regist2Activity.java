/*
 * Second registration step: it collects a home city, nickname, password, avatar and gender, and
 * posts them as a JSON body with the phone number and verification code that were kept from the
 * first step. onCreate reads the verification code from the intent, then initViews wires the
 * widgets to listener objects that hold this activity, reads the phone number from shared
 * preferences and pre-fills the city from the cache. Avatar images go camera or gallery, then
 * crop, then upload, all routed through onActivityResult by request code. submit validates the
 * form, fills in a default avatar and calls register. The back key clears the "tag" flag under
 * "Verification" and closes the page.
 */
package com.pribeza.appointcoursesystem.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSONObject;
import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.activity.base.BaseActivity;
import com.pribeza.appointcoursesystem.common.HttpUploader;
import com.pribeza.appointcoursesystem.helper.CourseActionHelper;
import com.pribeza.appointcoursesystem.data.SharedDate;
import com.pribeza.appointcoursesystem.helper.ActivityHelper;
import com.pribeza.appointcoursesystem.helper.AppConstants;
import com.pribeza.appointcoursesystem.jpush.JPushUtils;
import com.pribeza.appointcoursesystem.overwrite.SlideSwitch;
import com.pribeza.appointcoursesystem.util.BitmapUtils;
import com.pribeza.appointcoursesystem.utils.CacheHelper;
import com.pribeza.appointcoursesystem.utils.ErrorLogger;
import com.pribeza.appointcoursesystem.utils.StringUtils;
import com.pribeza.appointcoursesystem.xxcobj.xxcuser;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.util.LogUtils;

import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.StringEntity;

/**
 * 描述：注册第二个界面
 * (填写注册信息：居住地城市、昵称、密码、头像、性别)
 * */
public class Regist2Activity extends BaseActivity {

	/**
	 * Clicking it starts avatar selection through an SOnClickListener that holds this activity.
	 */
	ImageView avatarImage;// 该页面的头像图标
	/**
	 * Read from the "verificationCode" intent extra in onCreate before initViews runs, and sent as
	 * verification_code by register; it is null if the extra is missing.
	 */
	private String verificationCode;

	private Button cityButton, maleButton, femaleButton;// cityButton
														// 选择居住地,maleButton，femaleButton
														// 选择性别
	private EditText nameInput;// 用户填写昵称的文本框
	EditText pwdInput;// 用户填写密码的文本框
	private SlideSwitch slideSwitch = null;// 便签式开关

	/**
	 * Filled in initViews from the "phoneTxt" entry of the "Verification" preferences and sent as
	 * the phone field in register.
	 */
	String phone = null;
	/**
	 * Holds the full city name, even when cityButton shows a shortened one; set from the cache in
	 * initViews or from the city picker result (request 100).
	 */
	String city = null;// 选择的居住地城市
	/**
	 * Stays empty until something assigns it; if it is still empty at submit, a default avatar is
	 * chosen by gender and stored here, so later submits reuse it.
	 */
	String avatarPath = null;
	/**
	 * Starts as "0"; submit only tests it for "1" to pick the default avatar.
	 */
	String gender = "0";
	/**
	 * The cropped bitmap from the crop result (request 3333), passed on to uploadAvatar.
	 */
	private Bitmap avatarBitmap = null;

	/**
	 * Created in initViews; onActivityResult uses it to build crop intents and to read the cropped
	 * bitmap.
	 */
	private ActivityHelper imageHelper;

	xxcuser userInfo;

	RelativeLayout rootLayout;
	CourseActionHelper localDb;

	/**
	 * 初始化控件事件
	 */
	@SuppressWarnings("deprecation")
	private void initViews() {
		imageHelper = new ActivityHelper(this);

		// 初始化界面布局
		LinearLayout bgLayout = (LinearLayout) findViewById(R.id.teach_bg);// 页面背景布局
		bgLayout.setBackgroundColor(getResources().getColor(R.color.color_orange));// BackgroundColor

		TextView headDoBtn = (TextView) findViewById(R.id.teachApp_doBtn);
		headDoBtn.setText("完成");// 顶部导航栏的完成按钮

		Button headBackBtn = (Button) findViewById(R.id.teachApp_backBtn);
		RelativeLayout teachAppFrontLay = (RelativeLayout) findViewById(R.id.teachApp_frontLay);
		headBackBtn.setOnClickListener(new SOnClickListener(this));
		teachAppFrontLay.setOnClickListener(new SOnClickListener(this));

		RelativeLayout doamingLayout = (RelativeLayout) findViewById(R.id.teachApp_lay);
		doamingLayout.setOnClickListener(new SOnClickListener(this));
		TextView v = (TextView) findViewById(R.id.teachApp_TouName);
		v.setText("注册");

		TextView rein = (TextView) findViewById(R.id.user_regulations);
		rein.setOnClickListener(new SOnClickListener(this));

		cityButton = (Button) findViewById(R.id.regist_Button_city);
		cityButton.setOnClickListener(new SOnClickListener(this));
		nameInput = (EditText) findViewById(R.id.nameRegTxt);
		pwdInput = (EditText) findViewById(R.id.pwdRegTxt);
		slideSwitch = (SlideSwitch) findViewById(R.id.slideSwitch);

		avatarImage = (ImageView) findViewById(R.id.regist_image);
		avatarImage.setOnClickListener(new SOnClickListener(this));
		maleButton = (Button) findViewById(R.id.regist_Button_male);
		femaleButton = (Button) findViewById(R.id.regist_Button_female);
		maleButton.setOnClickListener(new SOnClickListener(this));
		femaleButton.setOnClickListener(new SOnClickListener(this));

		// The nickname box gets a single filter, NameInputFilter, built with this activity.
		NameInputFilter nameFilter = new NameInputFilter(this);
		InputFilter[] nameFilters = new InputFilter[] { nameFilter };
		nameInput.setFilters(nameFilters);

		slideSwitch.setOnSwitchChangedListener(new SlideSwitchListener(this));

		// The phone number saved under the "Verification" preferences is read here so register can
		// send it with the form.
		phone = SharedDate.getSharedPreferences_Date(this, "Verification", "phoneTxt");
		CacheHelper cacheHelper = CacheHelper.getInstance(this);

		// A cached city that is not empty is shown on the button and stored in city, so the "居住地"
		// placeholder check in submit passes without opening the city picker.
		String tmpCity = cacheHelper.getString(AppConstants.CITY_KEY, AppConstants.CITY_KEY)
				.trim();
		if (StringUtils.isNotEmpty(tmpCity)) {
			cityButton.setText(tmpCity);
			city = tmpCity;
		}

		// The switch starts in the on state each time the page opens.
		if (slideSwitch != null) {
			slideSwitch.setStatus(true);
		}

		// 本地数据库操作
		localDb = new CourseActionHelper(this);
	}

	/**
	 * Turns the bitmap into bytes and sends them as the raw request body; UploadResponseHandler
	 * gets both this activity and the bitmap to handle the reply.
	 */
	private void uploadAvatar(final Bitmap bitmap) {
		byte[] bytes = BitmapUtils.toBytes(bitmap);
		ByteArrayEntity entity = new ByteArrayEntity(bytes);
		RequestParams params = new RequestParams();
		params.setBodyEntity(entity);
		HttpUploader.upload(
				"http://api.course-app.example:9081/upload_image_register",
				params, new UploadResponseHandler(this, bitmap));
	}

	/**
	 * 页面名称
	 * */
	@Override
	public String getPageName() {
		return "注册账号";
	}

	/**
	 * <p>
	 * 方法功能描述:设置极光推送别名
	 * </p>
	 * 
	 * @param registerId
	 */
	@SuppressWarnings("deprecation")
	void setAlias(String registerId) {
		// An alias that JPushUtils rejects is only logged, and JPushInterface.setAlias is skipped.
		if (!JPushUtils.isValidAlias(registerId)) {
			LogUtils.e("setAlias: 2131296567");
			return;
		} else {
			JPushInterface.setAlias(this, registerId,
					new AliasCallback(this));
		}
	}

	final void leaveRegistration() {
		// Writes "false" to "tag" in the "Verification" preferences before closing; onKeyDown uses
		// this for the back key.
		SharedDate.setSharedPreferences_Date(this, "Verification", "tag", "false");
		finish();
	}

	@SuppressWarnings("deprecation")
	final void hideKeyboard() {
		// The keyboard is hidden only when a view has focus and the input method manager is
		// active, using the decor view's window token.
		View v = getCurrentFocus();
		if (v != null) {
			InputMethodManager inputManger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			boolean isOpen = inputManger.isActive();
			if (isOpen) {
				View vv = getWindow().peekDecorView();
				if (vv != null) {
					inputManger.hideSoftInputFromWindow(vv.getWindowToken(), 0);
				}
			}
		}
	}

	/**
	 * This method and selectFemale only swap the orange background and white text between the two
	 * buttons; neither one changes the gender field.
	 */
	final void selectMale() {
		femaleButton.setBackgroundResource(0);
		femaleButton.setTextColor(Color.BLACK);
		maleButton.setBackgroundResource(R.drawable.button_dis_location_orange_80x80);
		maleButton.setTextColor(Color.WHITE);
	}

	final void selectFemale() {
		maleButton.setBackgroundResource(0);
		maleButton.setTextColor(Color.BLACK);
		femaleButton.setBackgroundResource(R.drawable.button_dis_location_orange_80x80);
		femaleButton.setTextColor(Color.WHITE);
	}

	/**
	 * 方法功能描述:注册功能的实现
	 * 
	 */
	private void register(String username, String password, String city,
			String avatarPath, String gender) {
		// The JSON body is built with fastjson; the same city value is sent as both "area" and
		// "address".
		JSONObject JSON = new JSONObject();
		JSON.put("username", username);
		JSON.put("password", password);
		JSON.put("phone", phone);
		JSON.put("avatar", avatarPath);
		JSON.put("area", city);
		JSON.put("address", city);
		JSON.put("gender", gender);
		JSON.put("verification_code", verificationCode);

		// new StringEntity with "UTF-8" can throw; any exception here is only logged, so the user
		// gets no message and no request goes out.
		try {
			postJson("http://api.course-app.example:9081/registration-of-ver-1-7",
					new StringEntity("" + JSON, "UTF-8"),
					new RegisterResponseHandler(this, password));
		} catch (Exception ex) {
			ErrorLogger.log(ex.toString());
		}
	}

	/**
	 * 提交注册信息
	 */
	public void submit() {
		// Fields are trimmed and then checked in order: city, nickname, password, password length.
		// The first failed check shows a toast and stops.
		String tmpCity = cityButton.getText().toString().trim();
		String name = nameInput.getText().toString().trim();
		String pwd = pwdInput.getText().toString().trim();

		// The button text is compared exactly with its placeholder; the request itself sends the
		// city field, not this text, which may be shortened.
		if (tmpCity.equals("居住地")) {
			StringUtils.showToast(this, "请选择居住地");
			return;
		}

		if (StringUtils.isEmpty(name)) {
			StringUtils.showToast(this, "请填写昵称");
			return;
		}

		if (StringUtils.isEmpty(pwd)) {
			StringUtils.showToast(this, "请填写密码");
			return;
		}

		// Length is measured after trimming: " 12345 " becomes "12345", which has 5 characters and
		// is rejected, while "123456" is accepted.
		if (pwd.length() < 6) {
			StringUtils.showToast(this, "密码长度不能少于6位数");
			return;
		}

		// 未上传头像时按性别使用默认头像
		if (StringUtils.isEmpty(avatarPath)) {
			// gender "1" gets getDefaultAvatar(false); any other value, including the starting
			// "0", gets getDefaultAvatar(true).
			if (gender.equals("1")) {
				avatarPath = StringUtils.getDefaultAvatar(false);
			} else {
				avatarPath = StringUtils.getDefaultAvatar(true);
			}
		}

		register(name, pwd, city, avatarPath, gender);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request codes: 3001 camera, 3222 gallery, 3333 crop, 100 city picker. Camera and gallery
		// results both start a 320x320 crop with code 3333.
		switch (requestCode) {
		case 3001:// 拍照返回
		{
			// Only a cancelled camera result is ignored; the photo itself is read from the static
			// ActivityHelper.cameraFile, not from data.
			if (resultCode == RESULT_CANCELED) {
				return;
			}
			if (ActivityHelper.hasSdCard()) {
				File file = ActivityHelper.cameraFile;
				if (null != file) {
					Uri uri = Uri.fromFile(file);
					Intent intent = imageHelper.getCropIntent(uri, 320, 320);
					startActivityForResult(intent, 3333);
				} else {
					StringUtils.showToast(this, "未找到该照片！");
				}

			} else {
				StringUtils.showToast(this, "未找到存储卡，无法存储照片！");
			}
		}
			break;

		case 3222:// 从相册选择返回
		{
			if (data != null) {
				Uri originalUri = data.getData();

				Intent intent = imageHelper.getCropIntent(originalUri, 320, 320);
				startActivityForResult(intent, 3333);
			}
		}
			break;

		case 3333:// 裁剪返回
		{
			// The cropped image comes from imageHelper rather than from data; data only has to be
			// non-null, and the upload runs only when a bitmap is returned.
			if (data != null) {
				avatarBitmap = imageHelper.getCropBitmap();
				if (avatarBitmap != null) {
					uploadAvatar(avatarBitmap);
				}
			}
		}
			break;

		case 100:// 选择居住地返回
		{
			if (data == null) {
				return;
			}
			city = data.getStringExtra(CityActivity.Param_String_CityName);
			// Names longer than four characters are shortened for the button; a six-character name
			// shows its first four characters plus "...", while city keeps all six.
			if (city.length() > 4) {
				cityButton.setText(city.substring(0, 4) + "...");
			} else {
				cityButton.setText(city);
			}
			LogUtils.i(city);
		}
			break;

		default: {

		}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_regist2);
		// Read before initViews so that the value is set before any submit.
		verificationCode = getIntent().getStringExtra(
				"verificationCode");
		initViews();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {// KeyDown按下时发生
		// 返回键，重写判断
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			leaveRegistration();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
