/*
 * Holds a private item list for list adapters. add appends and updateData clears and then appends,
 * and each ends with a single refresh. Subclasses supply getView.
 */
package com.pribeza.appointcoursesystem.activity.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器基类：持有数据列表、mContext 和 mInflater，子类只需实现 getView
 */
public abstract class MyBaseAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected LayoutInflater mInflater;
    /**
     * Starts empty, so getCount is 0 before any data arrives.
     */
    private List<T> mDataList = new ArrayList<T>();

    public MyBaseAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * 追加数据并刷新
     */
    public void add(List<T> list) {
        // addAll throws NullPointerException on a null list, so callers must pass a list, even an
        // empty one.
        mDataList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * 用新数据替换全部数据并刷新
     */
    public void updateData(List<T> list) {
        mDataList.clear();
        // Reusing add means a replacement triggers exactly one refresh.
        add(list);
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public T getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids follow list order and change after updates.
        return position;
    }
}
