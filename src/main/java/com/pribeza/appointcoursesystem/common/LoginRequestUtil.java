/*
 * Sends login requests and moves the user to the next screen based on the result. getInstance
 * hands out one shared instance that holds the current activity and page type, and each call
 * replaces both. reQuestLogin replays credentials saved in preferences as a silent login.
 * login_user_HTTP posts the phone number, password and captcha; on success it saves the
 * credentials, refreshes user data, and then either follows a pending after-login link or opens
 * the home page. MessageLogin reads a raw response text by its prefix or its code.
 */
package com.pribeza.appointcoursesystem.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.activity.LoginActivity;
import com.pribeza.appointcoursesystem.activity.MainActivity;
import com.pribeza.appointcoursesystem.activity.homepage.HomePageActivity;
import com.pribeza.appointcoursesystem.data.SharedDate;
import com.pribeza.appointcoursesystem.overwrite.WebViewClientCallback;
import com.pribeza.appointcoursesystem.umengpush.UMengPushManager;
import com.pribeza.appointcoursesystem.utils.Logs;
import com.pribeza.appointcoursesystem.utils.SharedPreManager;
import com.pribeza.appointcoursesystem.utils.StringUtils;
import com.pribeza.appointcoursesystem.utils.http.HttpClient;
import com.pribeza.appointcoursesystem.utils.http.HttpUtil;
import com.pribeza.appointcoursesystem.utils.http.OnHttpResonseHandler;
import com.pribeza.appointcoursesystem.utils.http.PostDataHandle;
import com.pribeza.appointcoursesystem.xxcobj.xxcDataManager;
import com.pribeza.appointcoursesystem.xxcobj.xxcuser;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import org.json.JSONObject;

public class LoginRequestUtil {
	private static LoginRequestUtil sInstance;
	private String mphonenum;
	private String mpassworld;
	private String captchaCode;
	private String device_id;
	public final static int LoginPageType_Login = 0;
	public final static int LoginPageType_Remenber = 1;
	/**
	 * In Login mode a progress indicator is shown and a failed request leaves the user on the
	 * page; in Remenber mode no progress is shown and a failure returns to MainActivity.
	 */
	private int _login_page_type = LoginPageType_Login;
	private OnverificationCode mOnverificationCode;
	private Activity fatherActivity;

	/**
	 * Creates the instance on first use; later calls keep the stored phone, password and captcha
	 * but overwrite the page type and activity. Instances built with the public constructor don't
	 * share this state.
	 */
	public static LoginRequestUtil getInstance(Activity activity,
			int loginPageType) {
		if (sInstance == null)
			sInstance = new LoginRequestUtil(activity, loginPageType);
		else {
			sInstance._login_page_type = loginPageType;
			sInstance.fatherActivity = activity;
		}
		return sInstance;
	}

	public LoginRequestUtil(Activity activity, int loginPageType) {
		this.fatherActivity = activity;
		this._login_page_type = loginPageType;
	}

	/**
	 * If both the saved name and password are non-empty, the login is retried in Remenber mode on
	 * the shared instance; otherwise a toast is shown and the user is sent to LoginActivity.
	 */
	public void reQuestLogin() {
		String numTxt = SharedDate.getSharedPreferences_Date(fatherActivity,
				"Login", "Name");
		String pwdTxt = SharedDate.getSharedPreferences_Date(fatherActivity,
				"Login", "Password");
		if (StringUtils.isNotNullString(numTxt) && StringUtils.isNotNullString(pwdTxt)) {
			getInstance(fatherActivity, LoginPageType_Remenber)
					.login_user_HTTP(numTxt, pwdTxt, null);
		}else {
			LoginBack();
		}
	}

	public void login_user_HTTP(String phonenum, String passworld,
			String captchaCode) {
		// The credentials are kept in fields because the success callback saves mphonenum as
		// entered, while the request sends its international form.
		this.mphonenum = phonenum;
		this.mpassworld = passworld;
		this.captchaCode = captchaCode;
		int show_progress = HttpClient.TYPE_PROGRESS_INVISIBLE;
		if (_login_page_type == LoginPageType_Login) {
			show_progress = HttpClient.TYPE_PROGRESS_VISIBLE;
		}
		HttpClient.post(HttpUtil.SIGNIN,
				PostDataHandle.login_user(StringUtils.getInternaTionalPhone(fatherActivity,phonenum), passworld, captchaCode),
				show_progress, new OnHttpResonseHandler() {
					@Override
					public void onSuccess(Object response) {
						ArrayList<xxcuser> userList = (ArrayList<xxcuser>) response;
						// Only the first user of the response list is used; a null or empty list
						// leaves the screen unchanged.
						if (userList != null && userList.size() > 0) {
							xxcuser user = userList.get(0);
							SharedPreManager
									.getInstance(fatherActivity)
									.setSharedPreferences_Login("true",
											mphonenum, mpassworld);
							xxcDataManager.GetInstance().updateUserInfo(user);
							// Wallet and bank card data are cleared on every successful login,
							// after the new user info is stored.
							xxcDataManager.GetInstance().cleanWallet();
							xxcDataManager.GetInstance().cleanBankcardList();
							xxcDataManager.GetInstance().set_is_Login(true);
							Uri uri = xxcDataManager.GetInstance().getAfterLoginAction();
							// A link saved before login is used once: it is cleared before it is
							// handled, and when one exists the home page is not opened.
							if (uri != null) {
								xxcDataManager.GetInstance().setAfterLoginAction(null);
								WebViewClientCallback.processUrl(fatherActivity,null,uri);
							}else {
								goToHomePage();
							}
							// 成功，发送设备id给服务端注册、更新
							String device_token = UMengPushManager.getInstance()
									.getDeviceToken();
							// sendDeviceToken2Server returns at once for an empty token.
							sendDeviceToken2Server(device_token);
						}
					}

					@Override
					public void onFailure(int statusCode) {
						// In Login mode a failure does nothing here, so the user stays on the
						// login page.
						if (_login_page_type == LoginPageType_Remenber)
							LoginErrorBack();
					}
				});
	}

	private void sendDeviceToken2Server(String device_token) {
		if (StringUtils.isNullString(device_token)) {
			return;
		}
		RequestParams requestParams = new RequestParams();
		requestParams.put("device_type", ApplicationConfig.DeviceType);
		requestParams.put("device_token", device_token);
		// Only success is logged; a failure is not reported.
		HttpClient.post(HttpUtil.POST_UPDATE_DEVICE_TOKEN, requestParams,
				new OnHttpResonseHandler() {
					@Override
					public void onSuccess(Object response) {
						Log.e("Send DeviceToken", "OK");
					}
				});
	}

// 登录返回结果
	@SuppressLint("InlinedApi")
	protected void MessageLogin(String result) {
		// A response starting with "http" is a captcha URL: a toast appears if a captcha had been
		// sent, a remembered login goes back to LoginActivity, and the URL goes to the
		// verification callback. Any other text is parsed as JSON and branched on its code. Any
		// exception, including one from a response shorter than four characters, is only logged.
		try {
			if (result.substring(0, 4).trim().equals("http")) {
				if (StringUtils.isNotNullString(captchaCode)) {
					setToast("账号密码或验证码错误！");
				}
				if (_login_page_type == LoginPageType_Remenber)
					LoginBack();
				if (mOnverificationCode != null) {
					mOnverificationCode.initCode(result);
				}
			} else {
				JSONObject obj = new JSONObject(result);
				int code = obj.getInt("code");
				// Code 102 returns to MainActivity in both modes; for code 101 only a remembered
				// login sets isRemember to "false" and leaves.
				if (code == 102) {
					setToast("该手机号码尚未注册");
					LoginErrorBack();
				} else if (code == 101) {
					setToast("手机号码或密码错误");
					if (_login_page_type == LoginPageType_Remenber) {
						SharedDate.setSharedPreferences_Date(fatherActivity,
								"Login", "isRemember", "false");
						LoginErrorBack();
					}
				} else if (code == 6) {
					// Code 6 opens MainActivity with isUpdate true and the route and content from
					// the response; this branch does not finish the current activity.
					String url = obj.getString("url");
					String content = obj.getString("content");
					Intent intent = new Intent();
					// 关闭自身Activity之上的所有Activity，再启动此自身这个Activity
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.setClass(fatherActivity, MainActivity.class);
					Bundle b = new Bundle();
					b.putBoolean("isUpdate", true);
					b.putString("app_route", url);						
					b.putString("content", content);				
					intent.putExtras(b);
					fatherActivity.startActivity(intent);
					fatherActivity.overridePendingTransition(R.anim.push_left_in,
							R.anim.push_left_out);
					
					
				} else if (code == 1) {
					 
					// Code 1 saves the user id and credentials before opening the home page.
					SharedPreManager.getInstance(fatherActivity)
							.setSharedPreferencesId(obj.getInt("user_id"));// 账号
					SharedPreManager
							.getInstance(fatherActivity)
							.setSharedPreferences_Login("true", mphonenum,
									mpassworld);// 密码

					setAlias(obj != null ? obj.getInt("user_id") + "" : "0");
					goToHomePage();

				} else {

					// For any other code the formatted response text is shown and the user returns
					// to MainActivity.
					setToast(StringUtils.formatString(result));

					LoginErrorBack();

				}
			}
		} catch (Exception e) {
			Logs.e(e.toString());
		}
	}

	private void goToHomePage() {
		Intent intent = new Intent();
		// 关闭自身Activity之上的所有Activity，再启动此自身这个Activity
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.setClass(fatherActivity, HomePageActivity.class);
		fatherActivity.startActivity(intent);
		fatherActivity.overridePendingTransition(R.anim.push_left_in,
				R.anim.push_left_out);
		// The calling activity is finished so it is not left in the back stack.
		fatherActivity.finish();
	}

	private void LoginErrorBack() {

		// Same steps as goToHomePage but to MainActivity, used when a login is rejected.
		Intent intent = new Intent();
		// 关闭自身Activity之上的所有Activity，再启动此自身这个Activity
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.setClass(fatherActivity, MainActivity.class);
		fatherActivity.startActivity(intent);
		fatherActivity.overridePendingTransition(R.anim.push_left_in,
				R.anim.push_left_out);
		fatherActivity.finish();
	}

	private void LoginBack() {

		// Shows a failure toast and sends the user to LoginActivity to enter credentials by hand.
		setToast("登陆失败，请重新登陆!");

		Intent intent = new Intent();
		// 关闭自身Activity之上的所有Activity，再启动此自身这个Activity
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.setClass(fatherActivity, LoginActivity.class);
		fatherActivity.startActivity(intent);
		fatherActivity.overridePendingTransition(R.anim.push_left_in,
				R.anim.push_left_out);
		fatherActivity.finish();
	}

	protected void setToast(String MessageData) {
		Toast.makeText(fatherActivity, MessageData, Toast.LENGTH_SHORT).show();
	}

	private void intentStartActivity() {
		// Unlike the other navigation helpers, this one sets isRemember to "false" and does not
		// finish the current activity.
		setToast("帐号已过期，重新登录...");
		Intent intent = new Intent();
		// 关闭自身Activity之上的所有Activity，再启动此自身这个Activity
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		SharedDate.setSharedPreferences_Date(fatherActivity, "Login",
				"isRemember", "false");
		fatherActivity.startActivity(intent.setClass(fatherActivity,
				MainActivity.class));
	}

	/**
	 * Receives the captcha URL that MessageLogin takes from a response starting with "http".
	 */
	public interface OnverificationCode {
		public void initCode(String url);
	}

	private void setAlias(String id) {
	}

	public void setOnverificationCode(OnverificationCode verificationCode) {
		this.mOnverificationCode = verificationCode;
	}
}
