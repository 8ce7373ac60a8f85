/*
 * Overlays one-time hint images on a screen's RelativeLayout. Each single-image add method builds
 * an ImageView with its own drawable and position, then hands it to setOutLayout, which inflates a
 * full-size wrapper, puts the image in it, attaches the wrapper to the given container and
 * installs a touch listener. The wallet guide builds its own wrapper holding two images. The first
 * touch while a hint is visible hides it and stores "true" under a page-specific key in the
 * "isguihint" preferences file. Margins are given in dp and converted with dp2px, except in the
 * wallet guide, which reads dimension resources.
 */
package com.pribeza.appointcoursesystem.utils;

import android.app.Activity;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pribeza.appointcoursesystem.R;

public class GuideManager {

	/* 指引显示 */
	public static void addTeachManageGuide(final Activity activity,RelativeLayout currentRelat){
		ImageView imageViewTeachManage = new ImageView(activity);
		imageViewTeachManage.setImageResource(R.drawable.img_tip_setting_203x127);
		// WRAP_CONTENT keeps the view at the drawable's size, so only the right alignment and the
		// margins decide where it sits.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);	// 靠右
		layoutParams.rightMargin = dp2px(15, activity);
		layoutParams.topMargin = dp2px(95, activity);
		// The page tag selects the preference key the touch handler writes; "teachmanage" is
		// stored under the key "teachmanageguide".
		setOutLayout(activity,currentRelat,imageViewTeachManage,layoutParams,"teachmanage");
	}
	
	/**
	 * 高级课程
	 * */
	public static void addSuperiorCourseGuide(Activity activity,RelativeLayout currentRelat){
		ImageView imageViewSuperior = new ImageView(activity);
		imageViewSuperior.setImageResource(R.drawable.img_tip_bell_223x127);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);	// 靠右
		layoutParams.rightMargin = dp2px(10, activity);
		layoutParams.topMargin = dp2px(45, activity);
		// Tag "superior" maps to the key "superiorguide" in setOutLayout.
		setOutLayout(activity,currentRelat,imageViewSuperior,layoutParams,"superior");
	}
	
	/**创建订单
	 * */
	public static void addCreateOrderGuide(Activity activity,RelativeLayout currentRelat){
		ImageView imageViewcreate = new ImageView(activity);
		imageViewcreate.setImageResource(R.drawable.img_tip_call_233x127);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);	// 靠右
		layoutParams.rightMargin = dp2px(25, activity);
		layoutParams.topMargin = dp2px(255, activity);
		// This tag is written unchanged as the preference key.
		setOutLayout(activity,currentRelat,imageViewcreate,layoutParams,"createorderguide");
	}
	
	/**
	 *课程详情
	 * */
	public static void addDetailsCourseGuide(Activity activity,RelativeLayout currentRelat){
		ImageView imageViewDetails = new ImageView(activity);
		imageViewDetails.setImageResource(R.drawable.img_tip_share_272x106);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Anchored bottom-left, with no right rule, unlike the other single-image guides, which
		// align to the right.
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);	// 靠下
		layoutParams.bottomMargin = dp2px(58, activity);
		layoutParams.leftMargin = dp2px(10, activity);
		// This tag is written unchanged as the preference key.
		setOutLayout(activity,currentRelat,imageViewDetails,layoutParams,"detailscourseguide");
	}
	
	/**约课学习
	 * */
	public static void addTeachStudyGuide(Activity activity,RelativeLayout currentRelat){
		ImageView imageViewStudy = new ImageView(activity);
		imageViewStudy.setImageResource(R.drawable.img_tip_makesure_263x127);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);	// 靠右
		layoutParams.topMargin = dp2px(70, activity);
		layoutParams.rightMargin = dp2px(20, activity);
		// This tag is written unchanged as the preference key.
		setOutLayout(activity,currentRelat,imageViewStudy,layoutParams,"teachstudyguide");
	}
	
	/**
	 * 钱包
	 * */
	public static void addWalletGuide(final Activity activity,RelativeLayout currentRelat){
		// Both image views are final because the anonymous touch listener below reads their
		// visibility.
		final ImageView imageViewEextract = new ImageView(activity); // 提现
		final ImageView imageViewPassword = new ImageView(activity); // 支付密码

		// findViewById pulls the guide_hint_relat view out of the freshly inflated layout to serve
		// as the wrapper; lp1 then makes it fill the container.
		RelativeLayout addViewLayout = (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.guide_hint_layout, null).findViewById(R.id.guide_hint_relat);
		final RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);

		imageViewEextract.setImageResource(R.drawable.img_tip_tixian2_247x127);
		RelativeLayout.LayoutParams layoutParamsEextract = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParamsEextract.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);	// 靠下
		layoutParamsEextract.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);	// 靠右
		// Dimension resources come back in pixels as floats and are truncated to int, instead of
		// going through dp2px like the other guides.
		layoutParamsEextract.rightMargin = (int) activity.getResources().getDimension(R.dimen.DIMEN_30PX);
		layoutParamsEextract.bottomMargin = (int) activity.getResources().getDimension(R.dimen.DIMEN_100PX);
		addViewLayout.addView(imageViewEextract, layoutParamsEextract);
		
		imageViewPassword.setImageResource(R.drawable.img_tip_password_477x92);
		RelativeLayout.LayoutParams layoutParamsPassword = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParamsPassword.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);	// 靠下
		layoutParamsPassword.bottomMargin = (int) activity.getResources().getDimension(R.dimen.DIMEN_430PX);
		layoutParamsPassword.leftMargin = (int) activity.getResources().getDimension(R.dimen.DIMEN_36PX);
		addViewLayout.addView(imageViewPassword, layoutParamsPassword);

		// The wrapper is added last, so it sits above the container's existing children and
		// touches over it reach its listener first.
		currentRelat.addView(addViewLayout, lp1);

		addViewLayout.setOnTouchListener(new View.OnTouchListener() 
		{		
			@Override 
			public boolean onTouch(View v, MotionEvent event) 
			{   		
				// Both hints are hidden together on the first touch, and that touch is consumed.
				// Afterwards the listener returns false, so later touches pass on even though the
				// wrapper stays attached.
				if((imageViewEextract.getVisibility() == View.VISIBLE) && (imageViewPassword.getVisibility() == View.VISIBLE))
				{
					imageViewEextract.setVisibility(View.GONE);
					imageViewPassword.setVisibility(View.GONE);
					// Unlike setOutLayout, this writes the "walletguide" key directly.
					SharedPreManager.getInstance(activity).setSharedPreferencesEntity("isguihint", "walletguide", "true");
					return true;
				}	
				return false;   					
			}
		});
	}
	
	
	/**外层指引设置
	 * */
	private static void setOutLayout(final Activity activity,RelativeLayout currentRelat,final ImageView imageView,RelativeLayout.LayoutParams imageViewPa,final String page){
		RelativeLayout addViewLayout = (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.guide_hint_layout, null).findViewById(R.id.guide_hint_relat);
		final RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
		// imageViewPa positions the image inside the wrapper, while lp1 makes the wrapper fill
		// currentRelat.
		addViewLayout.addView(imageView, imageViewPa);
		currentRelat.addView(addViewLayout, lp1);
		// bringToFront moves the image to the end of the wrapper's child order, so it draws above
		// any views that came from the inflated layout.
		imageView.bringToFront();
		addViewLayout.setOnTouchListener(new View.OnTouchListener() 
		{		
			@Override 
			public boolean onTouch(View v, MotionEvent event) 
			{   		
				// Only a touch made while the image is visible is consumed: it writes the
				// preference and hides the image. Later touches return false and pass through.
				if(imageView.getVisibility() == View.VISIBLE)
				{
					// An unrecognised tag writes no preference, but the image is still hidden.
					if(page.equals("teachmanage")) {
						SharedPreManager.getInstance(activity).setSharedPreferencesEntity("isguihint", "teachmanageguide", "true");
					} else if(page.equals("superior")){
						SharedPreManager.getInstance(activity).setSharedPreferencesEntity("isguihint", "superiorguide", "true");
					} else if(page.equals("createorderguide")){
						SharedPreManager.getInstance(activity).setSharedPreferencesEntity("isguihint", "createorderguide", "true");
					} else if(page.equals("detailscourseguide")){
						SharedPreManager.getInstance(activity).setSharedPreferencesEntity("isguihint", "detailscourseguide", "true");
					} else if(page.equals("teachstudyguide")){
						SharedPreManager.getInstance(activity).setSharedPreferencesEntity("isguihint", "teachstudyguide", "true");
					} 
					imageView.setVisibility(View.GONE);
					return true;
				}	
				return false;   					
			}
		});
	}
	
	/** 根据手机的分辨率从 dp 的单位 转成为 px(像素) */
	private static int dp2px(int dp, Activity activity){   
	    // Scales by display density and truncates: 15 dp at density 1.5 gives 22.5, which becomes
	    // 22 px.
	    return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, activity.getResources().getDisplayMetrics());
	}  
}
