/*
 * Serves a fixed array of image views as carousel pages, using each view itself as the page key.
 */
package com.pribeza.appointcoursesystem.activity.Adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pribeza.appointcoursesystem.utils.Logs;

public class SuperiorViewPagerAdaper extends PagerAdapter
{

	private ImageView[] mimageViews;
	
	public SuperiorViewPagerAdaper(ImageView[] mimageViews)
	{
		super();
		this.mimageViews = mimageViews;
	}

	@Override
	public int getCount() 
	{
		return mimageViews.length;
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object)
	{
		container.removeView(mimageViews[position]);
	}
	@Override
	public boolean isViewFromObject(View v, Object arg1) 
	{
		return v==arg1;
	}
	
	/**
	 * Adds the page at child index 0 and returns the view as its key; a failure while adding, such
	 * as a view that still has a parent, is logged and the view is returned anyway.
	 */
	@Override
	public Object instantiateItem(View container, int position) 
	{
		try {
			((ViewPager)container).addView(mimageViews[position] ,0);
		} catch (Exception e) {
			Logs.e(e.toString());
		}
		return mimageViews[position];
	}
}
