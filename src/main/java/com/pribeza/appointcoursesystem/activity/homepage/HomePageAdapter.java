/*
 * Pager adapter that serves BaseFragments from a list supplied by the caller, one page per element
 * in list order; the list is held by reference.
 */
package com.pribeza.appointcoursesystem.activity.homepage;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.pribeza.appointcoursesystem.activity.base.BaseFragment;

import java.util.ArrayList;

/**
 * 主页适配器
 */
public class HomePageAdapter extends FragmentPagerAdapter {

    private ArrayList<BaseFragment> beans;


    public HomePageAdapter(FragmentManager fm, ArrayList<BaseFragment> beans) {
        super(fm);
        this.beans = beans;
    }

    @Override
    public BaseFragment getItem(int arg0) {
        BaseFragment fragment = null;
        if (null != beans && beans.size() != 0) {
            fragment = beans.get(arg0);
        }
        return fragment;
    }


    @Override
    public int getCount() {
        return beans == null ? 0 : beans.size();
    }


}
