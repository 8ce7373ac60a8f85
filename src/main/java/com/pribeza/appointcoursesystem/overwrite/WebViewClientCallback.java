/*
 * Intercepts WebView navigation to xuexuecan-scheme links and turns them into app actions instead
 * of page loads. shouldOverrideUrlLoading delegates to the static processUrl, which other code can
 * also call with either a String or a parsed Uri. The buy_coupon host opens the coupon payment
 * screen or a login prompt. The experience_course host requests an experience order through
 * NetworkSession and opens it. Any other URL returns false and falls back to the default
 * WebViewClient handling.
 */
package com.pribeza.appointcoursesystem.overwrite;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.pribeza.appointcoursesystem.activity.ActionWebActivity;
import com.pribeza.appointcoursesystem.activity.CouponsWaitPayActivity;
import com.pribeza.appointcoursesystem.activity.LoginActivity;
import com.pribeza.appointcoursesystem.activity.order.OrderStudyActivty;
import com.pribeza.appointcoursesystem.alertDialog.CustomDialog;
import com.pribeza.appointcoursesystem.utils.StringUtils;
import com.pribeza.appointcoursesystem.utils.http.NetworkSession;
import com.pribeza.appointcoursesystem.utils.http.OnHttpResonseHandler;
import com.pribeza.appointcoursesystem.xxcobj.xxcDataManager;
import com.pribeza.appointcoursesystem.xxcobj.xxcorder;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.ArrayList;

public class WebViewClientCallback extends WebViewClient {
	/**
	 * The scheme and host names are matched case-sensitively with equals against the parsed Uri.
	 */
	public static String XxcScheme = "xuexuecan";
	public static String XxcHost_BuyCoupon = "buy_coupon";
	public static String XxcHost_ExperienceCourse = "experience_course";
	Activity _activity;
	public WebViewClientCallback(Activity _activity) {
		this._activity = _activity;
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView webview, String url) {
		// True means the link was consumed and the WebView does not load it.
		if(processUrl(_activity, webview, url)){
			return true;
		} else {
			return super.shouldOverrideUrlLoading(webview, url);
		}
	}
	
	public static boolean processUrl(final Activity activity, final WebView webview, String url){
		Uri testUri = Uri.parse(url); 
		return processUrl(activity, webview, testUri);
	}
	
	public static boolean processUrl(final Activity activity, final WebView webview, Uri uri){
		String getScheme = uri.getScheme();
		// Calling equals on the constant lets a null scheme or host fall through to false.
		if(XxcScheme.equals(getScheme)){
			String getHost = uri.getHost();
			if(XxcHost_BuyCoupon.equals(getHost)){
				if(xxcDataManager.GetInstance().get_is_Login()){
					int int_coupon_id = StringUtils.String2Int(uri.getQueryParameter("coupon_id"), 0);
					Intent intent = new Intent(activity, CouponsWaitPayActivity.class);
					intent.putExtra("coupon_id", int_coupon_id);
					// 从活动网页进入时，标记返回类型
					if(activity instanceof ActionWebActivity){
						intent.putExtra("back_to_type", 1);
					}
					activity.startActivity(intent);
				} else {
					// When the user is not logged in, confirming the dialog opens LoginActivity,
					// and the coupon link is not retried afterwards.
					CustomDialog customDialog = new CustomDialog(activity,
							"提示","确认","取消","请先登录学学看！");
					customDialog.setOnClickListener(new CustomDialog.onClickListener() {
						@Override
						public void oncClick(boolean isOk) {
							if(isOk){
								Intent intent = new Intent(activity, LoginActivity.class);
								activity.startActivity(intent);
							}
						}
					});
				}
				// Returned in both login branches, so the WebView does not navigate to the custom
				// URL.
				return true;

			} else if(XxcHost_ExperienceCourse.equals(getHost)){
				int course_id = StringUtils.String2Int(uri.getQueryParameter("course_id"), 0);
				// When the user is not logged in, nothing is requested, yet the link is still
				// consumed by the return below.
				if(xxcDataManager.GetInstance().get_is_Login()){
					NetworkSession.reqExperiences_88Course(course_id, new OnHttpResonseHandler() {
						@Override
						public void onSuccess(Object response) {
							@SuppressWarnings("unchecked")
							ArrayList<xxcorder> orderList = (ArrayList<xxcorder>)response;
							if(orderList != null && orderList.size() > 0){
								// Only the first order is used. It is cached in xxcDataManager
								// before OrderStudyActivty opens with its id, and then the hosting
								// activity finishes.
								xxcorder order = orderList.get(0);
								xxcDataManager.GetInstance().updateOrderData(order);
								StringUtils.setToast(activity, "体验课程成功！");
								Intent intent = new Intent(activity, OrderStudyActivty.class);
								intent.putExtra("order_id", order.getId());
								activity.startActivity(intent);
								activity.finish();
							} else {
								// An empty result or a failure steps the WebView back. A null
								// webview is tolerated for callers that use processUrl without a
								// view.
								if(webview != null){
									webview.goBack();
								}
							}
						}

						@Override
						public void onFailure(int statusCode) {
							if(webview != null){
								webview.goBack();
							}
						}
					});
				}
				return true;
			}
		}
		return false;
	}
}
