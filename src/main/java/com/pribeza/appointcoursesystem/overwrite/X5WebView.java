/*
 * A web view from the X5 SDK that, on every constructor path, turns on JavaScript and DOM storage
 * and makes pages use a wide viewport zoomed out to fit.
 */
package com.pribeza.appointcoursesystem.overwrite;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

/**
 * 腾讯X5内核WebView：创建时打开JavaScript、DOM存储并按页面宽度自适应
 */
public class X5WebView extends WebView {

    public X5WebView(Context context) {
        this(context, null);
    }

    /**
     * Silences the lint warning about enabling JavaScript.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
    }
}
