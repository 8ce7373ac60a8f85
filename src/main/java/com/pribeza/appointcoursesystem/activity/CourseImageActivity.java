/*
 * Shows a swipeable full-screen gallery of course images, built from a list of URLs passed in the
 * launching intent and opened at a given position. initIntent reads the URL list and the start
 * index, and initView binds the views. initData builds one ImageView per URL, starts each image
 * load, attaches the pager adapter and writes the page counter; it needs the other two to have run
 * first because it reads list and the bound views. The adapter serves the prebuilt ImageViews by
 * position, the page-change listener keeps the counter in step with the selected page, and tapping
 * the header closes the screen.
 */
package com.pribeza.appointcoursesystem.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.activity.base.BaseActivity;
import com.pribeza.appointcoursesystem.common.ImageLoaderUtils;
import com.pribeza.appointcoursesystem.utils.Logs;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;

/**
 * 
 * 展示课程图片
 * ----------------------------------------
 */
public class CourseImageActivity extends BaseActivity {
	private LinearLayout head_layout;

	private ViewPager viewpager;
	private TextView pagenum;
	private List<String> list; 
	
	/**
	 * Zero-based start page taken from the Param_String_Position extra; it defaults to the first
	 * page when the extra is absent.
	 */
	private int initIndex = 0; // 当前所在的页数
	/**
	 * One view per URL at the same index as list, built once in initData and reused by the adapter
	 * for every request of that page.
	 */
	private ImageView[] mImageViews;
	private ProgressBar course_image_progressBar;
	public static final String Param_String_Position = "Param_String_Position";
	public static final String Param_String_Data = "Param_String_Data";
	
	@Override
	public void setContentView() {
		setContentView(R.layout.activity_course_images);
	}

	@Override
	public void initListener() {
		viewpager.setOnPageChangeListener(new ViewPagerOnPageChangeListener());
		head_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	

	@Override
	public void initData() {
		mImageViews = new ImageView[list.size()];
		for (int i = 0,size = mImageViews.length; i < size; i++) {
			ImageView imageView = new ImageView(CourseImageActivity.this);
			mImageViews[i] = imageView;
			String url = list.get(i);
			// All loads share the single progress bar, so whichever image finishes or fails first
			// hides it for every page.
			imageLoader.displayImage(url, imageView,ImageLoaderUtils.initOptions(),new SimpleImageLoadingListener(){
				public void onLoadingFailed(String imageUri, android.view.View view, FailReason failReason) {
					super.onLoadingFailed(imageUri, view, failReason);
					course_image_progressBar.setVisibility(View.GONE);
				};
				public void onLoadingComplete(String imageUri, android.view.View view, android.graphics.Bitmap loadedImage) {
					super.onLoadingComplete(imageUri, view, loadedImage);
					course_image_progressBar.setVisibility(View.GONE);
				};
			});
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		}

		viewpager.setAdapter(new ViewPagerPagerAdapter());
		viewpager.setCurrentItem(initIndex);
		// The counter is one-based: a start index of 2 with five URLs shows "3/5".
		pagenum.setText((initIndex+1) + "/" + list.size());

	}

	@Override
	public void initIntent() {
		Bundle bundle = getIntent().getExtras();
		initIndex = bundle.getInt(Param_String_Position,0);
		// The data extra must hold a serializable List of URL strings; its size fixes both the
		// page count and the counter's total.
		list = (List<String>) bundle.getSerializable(Param_String_Data);
	}

	@Override
	public void initView() {
		head_layout = (LinearLayout) findViewById(R.id.course_images_head_layout);
		viewpager = (ViewPager) findViewById(R.id.course_image_viewpager);
		pagenum = (TextView) findViewById(R.id.course_image_pagenum);
		course_image_progressBar = (ProgressBar) findViewById(R.id.course_image_progressBar);
	}

	@Override
	public String getPageName() {
		return "展示课程图片";
	}
	
	class ViewPagerPagerAdapter extends PagerAdapter{

		@Override
		public int getCount() {
			return list.size();
		}
		
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Page keys are the ImageViews themselves, so a child view matches only the page whose
			// view it is.
			return view == object;
		}
		
		@Override
		public Object instantiateItem(View container, int position) {
			
			// When a page is requested again its view may still be attached, so addView throws;
			// the exception is only logged and the same view is returned as the page key.
			try {
				((ViewPager) container).addView(mImageViews[position], 0);
			} catch (Exception e) {
				Logs.e(e.toString());
			}
			return mImageViews[position];
		}
		
	}

	class ViewPagerOnPageChangeListener implements ViewPager.OnPageChangeListener {
		
		@Override
		public void onPageSelected(int arg0) {
			// arg0 is the zero-based selected page, shifted by one to match the counter format set
			// in initData.
			pagenum.setText((arg0+1) + "/" + list.size());
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

	}

}
