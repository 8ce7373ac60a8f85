package com.alipay.sdk.app;

import android.app.Activity;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the Alipay SDK's PayTask. There is no Alipay to pay with: pay() answers the user
 * cancelled (resultStatus 6001), unless a test's own call to setResult set another answer. When
 * that answer is paid (9000), it first tells the order's notify_url, as Alipay's servers tell the
 * merchant's server (out_trade_no, total_fee, trade_status=TRADE_SUCCESS).
 */
public class PayTask {

    private static final String CANCELLED = "resultStatus={6001};memo={用户中途取消};result={}";
    private static String result;

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo) {
        if (result != null && result.contains("resultStatus={9000}")) {
            notifyMerchant(orderInfo);
        }
        return result != null ? result : CANCELLED;
    }

    private static void notifyMerchant(String orderInfo) {
        try {
            String body = "trade_status=TRADE_SUCCESS&out_trade_no=" + URLEncoder.encode(field(orderInfo, "out_trade_no"), "UTF-8")
                    + "&total_fee=" + URLEncoder.encode(field(orderInfo, "total_fee"), "UTF-8");
            HttpURLConnection c = (HttpURLConnection) new URL(field(orderInfo, "notify_url")).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes("UTF-8"));
            }
            c.getInputStream().close();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static String field(String orderInfo, String name) {
        Matcher m = Pattern.compile(name + "=\"([^\"]*)\"").matcher(orderInfo);
        return m.find() ? m.group(1) : "";
    }

    /**
     * For tests: the answer of the next payments, in Alipay's own form
     * ("resultStatus={9000};memo={...};result={...}"); null restores the cancel answer.
     */
    public static void setResult(String answer) {
        result = answer;
    }
}
