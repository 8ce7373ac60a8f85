/*
 * Shared base for the app's plain activities: onCreate runs a fixed order of hooks, which
 * subclasses override, and the lifecycle methods keep MyApplication's activity list and current
 * pointer, HandlerUtils message registration, page statistics and push handling in step. The
 * remaining methods forward to resources, toasts, SharedPreManager storage, HttpUploader requests
 * and the keyboard helper, several under more than one name so that pages using either name behave
 * the same.
 */
package com.pribeza.appointcoursesystem.activity.base;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.lidroid.xutils.http.RequestParams;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.pribeza.appointcoursesystem.alertDialog.ProgressDialog;
import com.pribeza.appointcoursesystem.common.HttpUploader;
import com.pribeza.appointcoursesystem.common.MyApplication;
import com.pribeza.appointcoursesystem.interfaceSelect.IUiHandle;
import com.pribeza.appointcoursesystem.umengpush.UMengPushManager;
import com.pribeza.appointcoursesystem.utils.HandlerListener;
import com.pribeza.appointcoursesystem.utils.HandlerUtils;
import com.pribeza.appointcoursesystem.utils.KeyBoardManager;
import com.pribeza.appointcoursesystem.utils.SharedPreManager;
import com.pribeza.appointcoursesystem.utils.StringUtils;
import com.pribeza.appointcoursesystem.utils.UMengStatisticHelper;
import com.pribeza.appointcoursesystem.utils.annotation.AnnotationUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.message.PushAgent;

import org.apache.http.HttpEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Activity基类
 *
 */
public abstract class BaseActivity extends Activity implements IUiHandle, HandlerListener {

    protected ImageLoader imageLoader = ImageLoader.getInstance();

    /**
     * Defaults to false and changes only through setKeyboardShown; this class never measures the
     * keyboard itself.
     */
    private boolean keyboardShown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The current pointer and activity list are updated before super.onCreate and before any
        // hook runs.
        MyApplication.msCurrent = this;
        MyApplication.addActivity(this);
        super.onCreate(savedInstanceState);
        // The layout is set first because injection and initView look views up in it, and
        // listeners attach last, after the views and data they use exist.
        setContentView();
        initIntent();
        autoInjectAllField();
        initView();
        initData();
        initListener();
        PushAgent.getInstance(this).onAppStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart returns to a stopped page without onCreate, so the current pointer is set
        // again here.
        MyApplication.msCurrent = this;
        UMengPushManager.getInstance().openAppAfterProcessPushMsg(this);
    }

    @Override
    public void initIntent() {
    }

    @Override
    public void initView() {
    }

    /**
     * 自动注入无需反复findviewbyid和设置点击事件
     */
    public void autoInjectAllField() {
        AnnotationUtils.autoInjectView(this);
    }

    @Override
    public void onMessageReceiver(Message msg) {
    }

    public String getResString(int id) {
        return getResources().getString(id);
    }

    public int getResColor(int id) {
        return getResources().getColor(id);
    }

    public Drawable getResDrawable(int id) {
        return getResources().getDrawable(id);
    }

    public Drawable getResDraw(int id) {
        return getResources().getDrawable(id);
    }

    public void setToast(String string) {
        StringUtils.setToast(this, string);
    }

    public String getSharedData(String ref, String key) {
        return SharedPreManager.getInstance(this).getSharedPreferencesEntity(ref, key);
    }

    public void setSharedData(String ref, String key, String value) {
        SharedPreManager.getInstance(this).setSharedPreferencesEntity(ref, key, value);
    }

    public void removeSharedData(String ref) {
        SharedPreManager.getInstance(this).removeSharedPreferencesEntity(ref);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registration lasts from onResume to onStop, so a paused but still visible page keeps
        // receiving onMessageReceiver calls.
        HandlerUtils.getInstance().regist(this);
        UMengStatisticHelper.notifyPageStart(this);
        UMengPushManager.getInstance().openAppAfterProcessPushMsg(this);
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        UMengStatisticHelper.notifyPageEnd(this);
        // The progress dialog is a singleton, so one left open by this page's request is closed
        // when the page leaves the foreground.
        ProgressDialog.getInstance().dismiss();
    }

    @Override
    protected void onStop() {
        super.onStop();
        HandlerUtils.getInstance().unregist(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the list entry is removed; msCurrent keeps pointing at whichever page last set it.
        MyApplication.removeActivity(this);
    }

    /**
     * 设置layout（旧页面在自己的 onCreate 里设置，不覆盖这几个）
     */
    public void setContentView() {
    }

    public void initListener() {
    }

    public void initData() {
    }

    /**
     * 获得统计此页面名字（旧页面给的是标题）
     */
    public String getPageName() {
        // Without overrides the name falls through getPageTitle and getTitleText to the simple
        // class name, so a subclass FooActivity reports "FooActivity".
        return getPageTitle();
    }

    public String getPageTitle() {
        return getTitleText();
    }

    public String getTitleText() {
        return getClass().getSimpleName();
    }

    public void openActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    /**
     * 旧页面的请求：GET 带查询参数（params 可为 null）
     */
    public void request(String url, RequestParams params, AsyncHttpResponseHandler handler) {
        // request, sendRequest and requestWithParams send the same GET, and results arrive only
        // through the handler.
        HttpUploader.sendGet(url, params, handler);
    }

    public void sendRequest(String url, RequestParams params, AsyncHttpResponseHandler handler) {
        HttpUploader.sendGet(url, params, handler);
    }

    public void requestWithParams(String url, RequestParams params, AsyncHttpResponseHandler handler) {
        HttpUploader.sendGet(url, params, handler);
    }

    /**
     * 旧页面的请求：POST 请求体（可为 null）
     */
    public void requestWithEntity(String url, HttpEntity entity, AsyncHttpResponseHandler handler) {
        // requestWithEntity, sendEntityRequest and postJson all post the entity as given, and
        // postJson adds nothing JSON-specific here.
        HttpUploader.post(url, entity, handler);
    }

    public void sendEntityRequest(String url, HttpEntity entity, AsyncHttpResponseHandler handler) {
        HttpUploader.post(url, entity, handler);
    }

    public void postJson(String url, HttpEntity entity, AsyncHttpResponseHandler handler) {
        HttpUploader.post(url, entity, handler);
    }

    /**
     * 旧页面的本地缓存（文件名、键），没有时为 ""
     */
    public String readCache(String ref, String key) {
        // readCache and loadString read through getSharedData and saveString writes through
        // setSharedData, so old and new helpers share one store.
        return getSharedData(ref, key);
    }

    public String loadString(String ref, String key) {
        return getSharedData(ref, key);
    }

    public void saveString(String ref, String key, String value) {
        setSharedData(ref, key, value);
    }

    public List<String> toList(String[] array) {
        // Copies into a new ArrayList so callers can add or remove items, which the fixed-size
        // Arrays.asList view rejects; a null array throws NullPointerException.
        return new ArrayList<String>(Arrays.asList(array));
    }

    /**
     * 收起 view 弹出的软键盘
     */
    public void hideSoftInput(View view) {
        KeyBoardManager.closeInput(this, view);
    }

    /**
     * 软键盘是否弹出（页面的 KeyboardStateListener 记下）
     */
    public boolean isKeyboardShown() {
        return keyboardShown;
    }

    public void setKeyboardShown(boolean shown) {
        keyboardShown = shown;
    }

    /**
     * 删除选中的图片：默认不做事，有图片可删的页面覆盖
     */
    public void deleteSelectedImage() {
    }
}
