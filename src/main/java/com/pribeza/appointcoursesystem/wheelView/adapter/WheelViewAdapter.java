package com.pribeza.appointcoursesystem.wheelView.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * 滚轮视图适配器
 */
public interface WheelViewAdapter {
    /**
     * 获取自定义适配器的项目数
     * @return the items count
     */
    public int getItemsCount();
    
    /**
     * 获取自定义适配器项目视图
     * @param index the item view index
     * @param cachedView 项目视图或空缓存
     * @param parent 视图项的父视图
     * @return item view or null
     */
    public View getItem(int index, View cachedView, ViewGroup parent);
    
    /**
     * 获取自定义适配器的空项目
     * @param cachedView 项目视图或空缓存
     * @param parent 视图项的父视图
     * @return empty item view or null
     */
    public View getEmptyItem(View cachedView, ViewGroup parent);

    /**
     * 注册Data Set Observer
     * @param observer the data Set Observer to register
     */
    public void registerDataSetObserver(DataSetObserver observer);
    
    /**
     * 登记注销数据集观察者。
     * @param observer the data Set Observer to unregister
     */
    public void unregisterDataSetObserver(DataSetObserver observer);
}
