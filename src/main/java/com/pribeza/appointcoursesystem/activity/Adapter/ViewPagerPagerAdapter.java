/*
 * Pages through a fixed array of ImageViews, one per position; the view is added to the container
 * when its page is created and removed when it is destroyed.
 */
package com.pribeza.appointcoursesystem.activity.Adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * 图片轮播适配器：每页一张 ImageView
 */
public class ViewPagerPagerAdapter extends PagerAdapter {

    private ImageView[] mImageViews;

    public ViewPagerPagerAdapter(ImageView[] imageViews) {
        mImageViews = imageViews;
    }

    @Override
    public int getCount() {
        return mImageViews.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page's key object is the view itself, so identity is the match.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // An ImageView can have only one parent, so this works only because destroyItem removes
        // the same view before it is added again.
        container.addView(mImageViews[position]);
        return mImageViews[position];
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(mImageViews[position]);
    }
}
