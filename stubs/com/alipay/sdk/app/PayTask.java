package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Stand-in for the Alipay SDK's PayTask. There is no Alipay to pay with: pay() answers the user
 * cancelled (resultStatus 6001), unless a test's own call to setResult set another answer.
 */
public class PayTask {

    private static final String CANCELLED = "resultStatus={6001};memo={用户中途取消};result={}";
    private static String result;

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo) {
        return result != null ? result : CANCELLED;
    }

    /**
     * For tests: the answer of the next payments, in Alipay's own form
     * ("resultStatus={9000};memo={...};result={...}"); null restores the cancel answer.
     */
    public static void setResult(String answer) {
        result = answer;
    }
}
