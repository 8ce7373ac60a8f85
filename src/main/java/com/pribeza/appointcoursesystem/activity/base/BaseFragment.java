/*
 * Base for the app's support fragments: onCreateView inflates through the abstract setContentView,
 * stores the view in currentView, then runs injection and the init hooks against it, and onAttach
 * keeps the host activity for resources and toasts. Lifecycle methods pair HandlerUtils
 * registration with page statistics, and onDetach clears the support Fragment's child fragment
 * manager by reflection.
 */
package com.pribeza.appointcoursesystem.activity.base;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pribeza.appointcoursesystem.interfaceSelect.IUiHandle;
import com.pribeza.appointcoursesystem.interfaceSelect.IUpdateInfo;
import com.pribeza.appointcoursesystem.utils.HandlerListener;
import com.pribeza.appointcoursesystem.utils.HandlerUtils;
import com.pribeza.appointcoursesystem.utils.StringUtils;
import com.pribeza.appointcoursesystem.utils.UMengStatisticHelper;
import com.pribeza.appointcoursesystem.utils.annotation.AnnotationUtils;

import java.lang.reflect.Field;

/**
 * <公用fragment>
 *
 */
public abstract class BaseFragment extends Fragment implements IUpdateInfo, IUiHandle, HandlerListener {

    public Activity fatherActivity;

    public View currentView;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Read by getResString, getResColor and setToast, so those work only after onAttach.
        this.fatherActivity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        currentView = setContentView(inflater, container, savedInstanceState);
        // Injection runs on currentView, which must be assigned first; unlike the activities,
        // initView here runs before initIntent.
        autoInjectAllField();
        initView();
        initIntent();
        initData();
        initListener();
        return currentView;
    }

    /**
     * 加载主要界面
     */
    public abstract View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /**
     * 自动注入无需反复findviewbyid和设置点击事件
     */
    public void autoInjectAllField() {
        AnnotationUtils.autoInjectView(this, currentView);
    }

    @Override
    public void initIntent() {
    }

    @Override
    public void initView() {
    }

    @Override
    public void onMessageReceiver(Message msg) {
    }

    public String getResString(int id) {
        return fatherActivity.getResources().getString(id);
    }

    public int getResColor(int id) {
        return fatherActivity.getResources().getColor(id);
    }

    public Drawable getResDraw(int id) {
        // Uses the fragment's own getResources rather than fatherActivity, which also needs the
        // fragment attached.
        return getResources().getDrawable(id);
    }

    public void setToast(String string) {
        StringUtils.setToast(fatherActivity, string);
    }

    @Override
    public void onResume() {
        // Registered before super.onResume and unregistered in onStop, so messages arrive from
        // resume until stop.
        HandlerUtils.getInstance().regist(this);
        UMengStatisticHelper.notifyPageStart(this);
        super.onResume();
    }

    @Override
    public void onPause() {
        UMengStatisticHelper.notifyPageEnd(this);
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        HandlerUtils.getInstance().unregist(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // Writes null into the private mChildFragmentManager field of the support Fragment
            // class; if that field is missing or not accessible, the reflection exception is
            // rethrown as RuntimeException and detaching fails.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 获得统计此页面名字
     */
    public abstract String getPageName();

    @Override
    public abstract void initData();

    @Override
    public abstract void initListener();

    @Override
    public abstract void update(Bundle bundle);
}
