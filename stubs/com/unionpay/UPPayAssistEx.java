package com.unionpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;

/**
 * Stand-in for UnionPay's UPPayAssistEx. There is no UnionPay plugin to pay with: startPay answers
 * the activity's onActivityResult (request code 10, extra "pay_result") with "cancel", unless a
 * test's own call to setPayResult set another answer ("success", "fail").
 */
public class UPPayAssistEx {

    private static String payResult;

    public static int startPay(final Activity activity, String spId, String sysProvider,
            String orderInfo, String mode) {
        final Intent data = new Intent();
        data.putExtra("pay_result", payResult != null ? payResult : "cancel");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class,
                            int.class, Intent.class);
                    m.setAccessible(true);
                    m.invoke(activity, 10, Activity.RESULT_OK, data);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        });
        return 0;
    }

    /** 没有可安装的控件 */
    public static boolean installUPPayPlugin(Context context) {
        return false;
    }

    /** For tests: the plugin's next answers; null restores "cancel". */
    public static void setPayResult(String result) {
        payResult = result;
    }
}
