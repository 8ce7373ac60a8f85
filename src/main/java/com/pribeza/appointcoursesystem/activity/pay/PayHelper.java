/*
 * Starts payments through three SDKs: UnionPay with a transaction number, Alipay with an order
 * string built by AlipayHelper, and WeChat with a request built by WxpayHelper. Each method is
 * static and returns before the payment ends. When ApplicationConfig.ServerName equals the
 * dev_test tag, UnionPay runs in mode "01" instead of "00", and Alipay charges "0.01" instead of
 * the given price. The Alipay result comes back on a worker thread and reaches the activity as a
 * HandlerUtils message.
 */
package com.pribeza.appointcoursesystem.activity.pay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.pribeza.appointcoursesystem.common.ApplicationConfig;
import com.pribeza.appointcoursesystem.recharge.AlipayHelper;
import com.pribeza.appointcoursesystem.recharge.WxpayHelper;
import com.pribeza.appointcoursesystem.utils.HandlerListener;
import com.pribeza.appointcoursesystem.utils.HandlerUtils;
import com.pribeza.appointcoursesystem.utils.StringUtils;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;

public class PayHelper {
	
	public static final int UPPay_ActivityRequestCode = 10;
	
	/**
	 * 调用银联支付
	 */
	public static void UPPay_StartPay(final Activity activity, final String tn) {
		
		// A null activity or an empty tn returns silently, with no payment and no message.
		if (null == activity) return ;
		if (StringUtils.isNullString(tn)) return ;
		
		final Activity final_activity = activity;
		
		//正式环境
		String uppay_status = "00";
		if (ApplicationConfig.ServerName.equals(ApplicationConfig.ServerNameTag_dev_test)) {
			//如果不是正式环境 就设定测试环境
			uppay_status = "01";
		}
		// ret only reports whether the payment could be started; -1 leads to the install prompt
		// below.
		int ret = UPPayAssistEx.startPay(final_activity, null, null, tn, uppay_status);
		Log.i("PayHelper", "状态：" + (ret == 0));
		
		if(ret == -1){
			//未安装支付控件，弹窗提示用户安装支付控件
			
            AlertDialog.Builder builder = new AlertDialog.Builder(final_activity);
            builder.setTitle("提示");
            builder.setMessage("完成购买需要安装银联支付控件，是否安装？");
            // The negative button, labelled confirm, starts the plugin install; the positive one,
            // labelled cancel, only dismisses the dialog.
            builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    boolean isUPPay = UPPayAssistEx.installUPPayPlugin(final_activity);
                    Log.i("PayHelper", "是否安装成功: " + isUPPay);
                }
            });
            builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.create().show();
            
		}
	}
	
	/**
	 * 调用支付宝支付
	 */
	public static void AliPay_StartPay(final Activity activity, String order_id, String price, String order_description, String notifyURL) {
		if (null == activity) return ;
		// A missing activity, order id or price ends the call; order_description and notifyURL are
		// not checked here.
		if (StringUtils.isNullString(order_id)) return ;
		if (StringUtils.isNullString(price)) return ;
		
		//如果不是正式环境 就设定价格0.01元
		String _price_to_pay = price;
		if (ApplicationConfig.ServerName.equals(ApplicationConfig.ServerNameTag_dev_test)) {
			_price_to_pay = "0.01";
			
		}
		
		final Activity final_activity = activity;
		
		final String orderInfo = AlipayHelper.getOrderInfo(order_id, _price_to_pay, order_description, notifyURL);
		
		// PayTask.pay blocks until the Alipay flow ends, so it runs on its own thread rather than
		// the UI thread.
		new Thread(new Runnable() {
			public void run() {
				PayTask alipay = new PayTask(final_activity);
				String result = alipay.pay(orderInfo);
				
				// The result is sent as message 1001 only once the activity has registered with
				// HandlerUtils. Until then the loop checks every 20 ms, and it stops once the activity
				// is finishing. An activity that is not a HandlerListener gets no result.
				while (final_activity instanceof HandlerListener && !final_activity.isFinishing()) {
					HandlerListener listener = (HandlerListener) final_activity;
					if (null != listener && HandlerUtils.getInstance().isRegist(listener)) {
						HandlerUtils.getInstance().SendMassage(HandlerUtils.AliPay_Result, result);
						break;
					}
					else {
						try {
							Thread.sleep(20);
						} catch (InterruptedException e) {
							// An interrupt is only printed, and the loop keeps polling.
							e.printStackTrace();
						}
					}
				}
			}
		}).start();
	}
	
	/**
	 * 调用微信支付
	 */
	public static void WxPay_StartPay(final Activity activity, String order_id) {
		// The app id is registered before each send, and the result of sendReq is not used.
		IWXAPI msgApi = WXAPIFactory.createWXAPI(activity, null);
		msgApi.registerApp("YOUR_WX_APP_ID");
		
		msgApi.sendReq(WxpayHelper.getPayReq(order_id));
	}
}
