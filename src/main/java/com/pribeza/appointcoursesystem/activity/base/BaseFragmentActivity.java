/*
 * FragmentActivity counterpart of BaseActivity for pages that host fragments: onCreate runs the
 * same hook order, but setContentView, initData, initListener and getPageName are abstract here,
 * so each subclass must supply them. The lifecycle methods keep MyApplication's list and current
 * pointer, page statistics and push handling, and the helpers forward to resources, toasts and
 * SharedPreManager.
 */
package com.pribeza.appointcoursesystem.activity.base;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentActivity;

import com.pribeza.appointcoursesystem.common.MyApplication;
import com.pribeza.appointcoursesystem.interfaceSelect.IUiHandle;
import com.pribeza.appointcoursesystem.umengpush.UMengPushManager;
import com.pribeza.appointcoursesystem.utils.HandlerListener;
import com.pribeza.appointcoursesystem.utils.HandlerUtils;
import com.pribeza.appointcoursesystem.utils.SharedPreManager;
import com.pribeza.appointcoursesystem.utils.StringUtils;
import com.pribeza.appointcoursesystem.utils.UMengStatisticHelper;
import com.pribeza.appointcoursesystem.utils.annotation.AnnotationUtils;
import com.umeng.message.PushAgent;

/**
 * Activity基类
 *
 */
public abstract class BaseFragmentActivity extends FragmentActivity implements IUiHandle, HandlerListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate and before any hook runs.
        MyApplication.msCurrent = this;
        MyApplication.addActivity(this);
        super.onCreate(savedInstanceState);
        // The layout comes first because autoInjectAllField and initView look views up in it;
        // listeners attach last, after the views and data exist.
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
        HandlerUtils.getInstance().regist(this);
        UMengStatisticHelper.notifyPageStart(this);
        UMengPushManager.getInstance().openAppAfterProcessPushMsg(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregisters in onPause rather than onStop as BaseActivity does, so a paused page here
        // gets no onMessageReceiver calls; this onPause also leaves any ProgressDialog open.
        HandlerUtils.getInstance().unregist(this);
        UMengStatisticHelper.notifyPageEnd(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the list entry is removed; msCurrent keeps whichever page last set it.
        MyApplication.removeActivity(this);
    }

    /**
     * 设置layout
     */
    public abstract void setContentView();

    public abstract void initListener();

    public abstract void initData();

    /**
     * 获得统计此页面名字
     */
    public abstract String getPageName();
}
