/*
 * Collects the sign-up details that follow phone verification (nickname, password, gender, city
 * and avatar) and posts them to the signup endpoint. The verification code and recommend code
 * arrive as intent extras, and the phone number is read from the "Verification" shared
 * preferences. The city starts from the locator and can be replaced through CityActivity. A single
 * OnClickLst handles the clicks and stores gender and city in fields that getTextDate later reads;
 * getTextDate validates the input, falls back to a bundled avatar when none was picked, then calls
 * registerUset. When the server returns a non-empty reply, the user is stored as logged in and the
 * home page replaces this screen.
 */
package com.pribeza.appointcoursesystem.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.activity.base.BaseActivity;
import com.pribeza.appointcoursesystem.activity.homepage.HomePageActivity;
import com.pribeza.appointcoursesystem.anim.AnimDialog;
import com.pribeza.appointcoursesystem.camera.CameraDialog;
import com.pribeza.appointcoursesystem.camera.CameraImage;
import com.pribeza.appointcoursesystem.camera.ResultCameraHandler;
import com.pribeza.appointcoursesystem.data.Constant;
import com.pribeza.appointcoursesystem.data.SharedDate;
import com.pribeza.appointcoursesystem.map.LocaterSingle;
import com.pribeza.appointcoursesystem.overwrite.SlideSwitch;
import com.pribeza.appointcoursesystem.utils.DateUtils;
import com.pribeza.appointcoursesystem.utils.FileUtil;
import com.pribeza.appointcoursesystem.utils.ImageUtil;
import com.pribeza.appointcoursesystem.utils.SharedPreManager;
import com.pribeza.appointcoursesystem.utils.SkipManager;
import com.pribeza.appointcoursesystem.utils.StringUtils;
import com.pribeza.appointcoursesystem.utils.ToolsUtils;
import com.pribeza.appointcoursesystem.utils.http.HttpClient;
import com.pribeza.appointcoursesystem.utils.http.HttpUtil;
import com.pribeza.appointcoursesystem.utils.http.OnHttpResonseHandler;
import com.pribeza.appointcoursesystem.utils.http.PostDataHandle;
import com.pribeza.appointcoursesystem.xxcobj.xxcDataManager;
import com.pribeza.appointcoursesystem.xxcobj.xxcuser;

import java.io.File;
import java.util.ArrayList;

public class RegistEditeActivity extends BaseActivity {
	private EditText nameRegTxt;// 用户名（昵称）
	private EditText pwdRegTxt;// 密码
	private ImageView regist_image;// 头像
	private Button regist_Button_male;// 男生
	private Button regist_Button_female;// 女生
	private Button regist_Button_city;// 城市
	private TextView head_title, user_regulations;// 标题
	private RelativeLayout teachApp_lay;
	private TextView teachApp_doBtn;
	/**
	 * Intent extra keys read in initIntent; callers must use these exact keys, or the code and
	 * recommend code stay null and are posted as such.
	 */
	public static String Param_VerificationCode = "verificationCode";
	public static String Param_Recommend_Code = "param_recommend_code";

	private String verificationCode = null;
	private String recommend_code;//推荐码

	private CameraImage cameraImage;
	/**
	 * Set either by the camera result or by the gender-based asset fallback in getTextDate; once
	 * set, later submits reuse it without picking a new default.
	 */
	private File avatarFile;
	private RelativeLayout registInfoLayout;
	private AnimDialog animDialog;
	private String phone = null;
	/**
	 * Holds the full city name even when the button shows a shortened form, so the untruncated
	 * name is what gets posted.
	 */
	private String area = null;
	private String avatar = null;
	/**
	 * "0" is female and "1" is male: registerUset sends "man" only for "1", so a user who never
	 * taps a gender button is registered as female.
	 */
	private String gender = "0";
	private SlideSwitch slideSwitch = null;

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_regist_edite);
	}

	@Override
	public void initIntent() {
		super.initIntent();
		verificationCode = getIntent().getStringExtra(Param_VerificationCode);
		recommend_code = getIntent().getStringExtra(Param_Recommend_Code);
	}

	@Override
	public void initView() {
		teachApp_doBtn = (TextView) findViewById(R.id.teachApp_doBtn);
		teachApp_lay = (RelativeLayout) findViewById(R.id.head_right_layout);
		head_title = (TextView) findViewById(R.id.head_title);
		user_regulations = (TextView) findViewById(R.id.user_regulations);
		regist_Button_city = (Button) findViewById(R.id.regist_Button_city);
		nameRegTxt = (EditText) findViewById(R.id.nameRegTxt);
		pwdRegTxt = (EditText) findViewById(R.id.pwdRegTxt);
		slideSwitch = (SlideSwitch) findViewById(R.id.slideSwitch);
		regist_image = (ImageView) findViewById(R.id.regist_image);
		regist_image.setOnClickListener(new OnClickLst());
		regist_Button_male = (Button) findViewById(R.id.regist_Button_male);
		regist_Button_female = (Button) findViewById(R.id.regist_Button_female);
		
		head_title.setText("注册");
		teachApp_doBtn.setText("完成");
	}

	@Override
	public void initData() {
		// Depends on initView having already bound regist_Button_city and nameRegTxt; otherwise
		// the calls below fail.
		phone = SharedDate.getSharedPreferences_Date(this, "Verification",
				"phoneTxt");
		String city = LocaterSingle.getInstance().getCity();
		// With no located city, area stays null and getTextDate falls back to the button's own
		// text.
		if(StringUtils.isNotNullString(city)){
			regist_Button_city.setText(city);
			area = city;
		}
		if (slideSwitch != null)
			slideSwitch.setStatus(true);
		// Length is counted in GB18030 bytes: ASCII takes 1 byte and a Chinese character takes 2,
		// so 16 bytes allows 16 letters or 8 Chinese characters. For example, 6 Chinese (12) plus
		// 4 letters (4) fits, but one more letter is rejected. The text being replaced is not
		// counted, so the limit applies to the field as it would be after the edit.
		InputFilter filter = new InputFilter() {
			public CharSequence filter(CharSequence source, int start, int end,
					Spanned dest, int dstart, int dend) {
				try {
					// Measures what the field would hold without the range being replaced, so
					// selecting text and typing over it is checked against the shortened content.
					int destLength = (dest.subSequence(0, dstart).toString() + dest.subSequence(dend, dest.length()).toString()).getBytes("GB18030").length;
					int sourceLength = source.subSequence(start, end).toString().getBytes("GB18030").length;
					if ((destLength + sourceLength) > 16) {
						setToast("只能输入16个英文或者8个中文！");
						return "";
					} else {
						// A deletion arrives as an empty source over a non-empty range; returning
						// empty lets it go through unchanged.
						if (source.length() < 1 && (dend - dstart) >= 1) {
							return "";
						}
					}
				} catch (Exception e) {
					// If the charset cannot be encoded, every insertion is rejected, because an
					// empty result blocks the edit.
					e.printStackTrace();
					return "";
				}
				return source;
			}
		};
		// Replaces any filters set in the layout, including a maxLength one, so this byte check is
		// the only length limit left on the nickname.
		nameRegTxt.setFilters(new InputFilter[] { filter });
		cameraImage = new CameraImage(this);
		animDialog = new AnimDialog(this);
	}

	@Override
	public void initListener() {
		teachApp_lay.setOnClickListener(new OnClickLst());
		user_regulations.setOnClickListener(new OnClickLst());
		regist_Button_city.setOnClickListener(new OnClickLst());
		regist_Button_male.setOnClickListener(new OnClickLst());
		regist_Button_female.setOnClickListener(new OnClickLst());

		slideSwitch
				.setOnSwitchChangedListener(new SlideSwitch.OnSwitchChangedListener() {

					@Override
					public void onSwitchChanged(SlideSwitch obj, int status) {
						// 1：隐藏密码，0：显示密码
						if (status == 1) {
							pwdRegTxt
									.setTransformationMethod(PasswordTransformationMethod
											.getInstance());
							ToolsUtils.setEditTextCursor(pwdRegTxt);
						} else if (status == 0) {
							pwdRegTxt
									.setTransformationMethod(HideReturnsTransformationMethod
											.getInstance());
							ToolsUtils.setEditTextCursor(pwdRegTxt);
						}
					}
				});
	}

	// 自定义点击事件（实现OnClickListener接口）
	class OnClickLst implements View.OnClickListener {

		@Override
		public void onClick(View view) {
			switch (view.getId()) { // 通过id区分点击对象
			case R.id.head_right_layout:
				// Skips the submit when a repeat tap comes too quickly, so a double tap does not
				// send two signup requests.
				if (!DateUtils.isFastDoubleClick())
					getTextDate();
				break;
			case R.id.regist_image:
				// The chosen or cropped picture comes back through onActivityResult, not here.
				new CameraDialog(RegistEditeActivity.this, cameraImage)
						.creatView(getResources()
								.getString(R.string.text_46));
				break;
			case R.id.regist_Button_city:
				Intent city_Intent = new Intent(RegistEditeActivity.this,
						CityActivity.class);
				// Passes the current choice under the same "CityName" key that onActivityResult
				// reads back.
				city_Intent.putExtra("CityName", area);
				startActivityForResult(city_Intent, Constant.RequestCoude_CityActivity);
				break;
			case R.id.regist_Button_male:
				// The gender field and the button colours are changed together; setMale and
				// setFemale only restyle and never store anything.
				gender = "1";
				setMale();
				break;
			case R.id.regist_Button_female:
				gender = "0";
				setFemale();
				break;
			case R.id.user_regulations:
				SkipManager.forward(RegistEditeActivity.this,
						RegulationsActivity.class);
				break;
			default:
				break;
			}
		}
	}

	public void getTextDate() {
		// Checks are made in order and the first failure stops the submit: empty nickname, empty
		// password, then a password under 6 characters. Both strings are trimmed first, so "
		// abc12  " counts as 5 characters and is rejected.
		String city = area != null ? area : regist_Button_city.getText().toString().trim();
		String username = nameRegTxt.getText().toString().trim();
		String password = pwdRegTxt.getText().toString().trim();
		if (StringUtils.isNullString(username)) {
			setToast("请填写昵称");// 昵称不能为空
			return;
		} else if (StringUtils.isNullString(password)) {
			setToast("请填写密码");// 密码不能为空
			return;
		} else if (password.length() < 6) {
			setToast("密码长度不能少于6位数");// 密码不能少于6位数
			return;
		}
		// 未设置头像时按性别选取默认头像
		if (avatarFile == null) {
			if (gender.equals("1"))
				avatar = StringUtils.RandomNum(false);
			else
				avatar = StringUtils.RandomNum(true);
			avatarFile = FileUtil.readAssetes(this, avatar);
			if (avatarFile == null || !avatarFile.exists()) {
				setToast("请设置头像！");
				return;
			}
		}
		registerUset(username, password, gender, city,recommend_code);
	}

	private void BackVoid() {
		SharedDate.setSharedPreferences_Date(RegistEditeActivity.this,
				"Verification", "tag", "false");
		finish();
	}

	public void onBackClick(View v) {
		BackVoid();
	}

	private void registerUset(final String username, final String password,
			String gender, String cityName, String recommend_code) {
		// The phone is converted by getInternaTionalPhone before sending, and the animation shown
		// in onStart is stopped in onFinish whatever the outcome.
		HttpClient.post(HttpUtil.SIGNUP, PostDataHandle.registerUser(username,
				password, StringUtils.getInternaTionalPhone(this, phone),
				avatarFile, verificationCode, cityName,recommend_code, gender.equals("1") ? "man" : "female"),
				new OnHttpResonseHandler() {
					@Override
					public void onStart() {
						if (registInfoLayout == null)
							registInfoLayout = (RelativeLayout) findViewById(R.id.regist_info_write_layout);
						animDialog.getAnimation(registInfoLayout);
					}

					@Override
					public void onSuccess(Object response) {
						ArrayList<xxcuser> userList = (ArrayList<xxcuser>) response;
						// An empty or null list leaves the user on this screen, and no message is
						// shown in that case.
						if (userList != null && userList.size() > 0) {
							xxcuser user = userList.get(0);
							xxcDataManager.GetInstance().updateUserInfo(user);
							// Clears any wallet kept from a previous account so the new user
							// starts without one.
							xxcDataManager.GetInstance().updateWallet(null);
							xxcDataManager.GetInstance()
									.set_is_Login(true);
							SharedPreManager.getInstance(RegistEditeActivity.this)
									.setSharedPreferencesId(user.getId());
							SharedPreManager.getInstance(RegistEditeActivity.this)
							.setSharedPreferences_Login("true", phone, password);
							setAlias(user!=null?user.getId()+"":"0");
							closeKeyBoard();
							// CLEAR_TOP, then finish, so neither this screen nor any earlier
							// sign-up screen stays on the back stack.
							SkipManager.forward(RegistEditeActivity.this, HomePageActivity.class, null, Intent.FLAG_ACTIVITY_CLEAR_TOP);
							overridePendingTransition(R.anim.push_left_in,
									R.anim.push_left_out);
							finish();
						}
					}

					@Override
					public void onFinish() {
						animDialog.stopAnimation();
					}
				});
	}
	
	private void setAlias(String alias){
	}

	private void closeKeyBoard() {
		// Only hides the keyboard when some view has focus and the input method is active, using
		// the decor view's window token.
		if (RegistEditeActivity.this.getCurrentFocus() != null) {
			InputMethodManager ima = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			if (ima.isActive()) {
				View viewss = getWindow().peekDecorView();
				if (viewss != null) {
					InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					inputmanger.hideSoftInputFromWindow(viewss.getWindowToken(),
							0);
				}
			}
		}
	}

	protected void onActivityResult(int requestCode, int resultCode,
			final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == Constant.RequestCoude_CityActivity && data != null) {
			area = data.getStringExtra("CityName");
			// Only the shown text is shortened; a six-character name appears as its first four
			// characters followed by "...", while area keeps all six.
			if (area.length() > 4) {
				regist_Button_city.setText(area.substring(0, 4) + "...");
			} else
				regist_Button_city.setText(area);
		}
		// These three request codes are passed to ResultCameraHandler with cropping on; the
		// callback shows the image and sets avatarFile, which stops getTextDate from choosing a
		// default.
		if (requestCode == 3004
				|| requestCode == 3333
				|| requestCode == 3222) {
			ResultCameraHandler.getInstance().setCrop(true)
					.getPhotoFile(RegistEditeActivity.this, data, requestCode,
							resultCode, cameraImage,
							new ResultCameraHandler.CameraResult() {

								@Override
								public void result(File imageUri) {
									regist_image.setImageBitmap(ImageUtil.uriToBitmap(
											RegistEditeActivity.this,
											Uri.fromFile(imageUri)));
									avatarFile = imageUri;
								}
							});
		}
	}

	private void setMale() {
		regist_Button_female.setBackgroundResource(0);
		regist_Button_female.setTextColor(Color.BLACK);
		regist_Button_male
				.setBackgroundResource(R.drawable.button_dis_location_orange_80x80);
		regist_Button_male.setTextColor(Color.WHITE);
	}

	private void setFemale() {
		regist_Button_male.setBackgroundResource(0);
		regist_Button_male.setTextColor(Color.BLACK);
		regist_Button_female
				.setBackgroundResource(R.drawable.button_dis_location_orange_80x80);
		regist_Button_female.setTextColor(Color.WHITE);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean b = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// The hardware back key follows the same path as the header back button, so the
			// "Verification" "tag" preference is reset either way.
			BackVoid();
			b = true;
			break;
		default:
			b = super.onKeyDown(keyCode, event);
			break;
		}
		return b;
	}

	@Override
	public String getPageName() {
		return "注册账号";
	}

	class getOnEditorActionListener implements TextView.OnEditorActionListener {
		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			// Done on the keyboard submits just as the header button does; returning false lets
			// the default editor action still run.
			if (actionId == EditorInfo.IME_ACTION_DONE) {
				getTextDate();
			}
			return false;
		}
	}
}
