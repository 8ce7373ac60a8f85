/*
 * Reuses the share dialog with a link built from an order id and no image, held in its own
 * singleton apart from the parent's.
 */
package com.pribeza.appointcoursesystem.sharesdk;

import com.pribeza.appointcoursesystem.utils.http.HttpUtil;

/**
 * 订单完成后分享红包的对话框，分享该订单的红包页面。
 */
public class ShareRPDialogUtil extends ShareDialogUtil {

    private static ShareRPDialogUtil instance;

    public static synchronized ShareRPDialogUtil getInstance() {
        if (instance == null) {
            instance = new ShareRPDialogUtil();
        }
        return instance;
    }

    /**
     * @param order_id 订单 id
     * @param text     分享的文字
     */
    public void initShareCourse(int order_id, String text) {
        // Order 42 gives HttpUtil.URL + "/bonus/share/42", and the null image is passed into
        // ShareParams as it is.
        initShareCourse(HttpUtil.URL + "/bonus/share/" + order_id, text, null);
    }
}
