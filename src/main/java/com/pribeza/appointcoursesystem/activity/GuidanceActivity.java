/*
 * Shows a three-page onboarding pager. Three drawable bitmaps are loaded synchronously, and one
 * indicator dot and one inflated page view are built for each. On every page the title animates in
 * first, and the content is shown and animated only after the title animation ends. Starting a
 * drag cancels these animations through the shared animation1, animation2 and isCloseAnimation
 * fields. A leftward swipe of more than 100 px on the last page stores the "isGuidance" flag and
 * opens MainActivity.
 */
package com.pribeza.appointcoursesystem.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.activity.base.BaseActivity;
import com.pribeza.appointcoursesystem.common.ImageLoaderUtils;
import com.pribeza.appointcoursesystem.utils.Logs;
import com.pribeza.appointcoursesystem.utils.SharedPreManager;

/**
 * 引导页
 *
 */
public class GuidanceActivity extends BaseActivity implements ViewPager.OnPageChangeListener{


	private ViewPager viewPager; // android-support-v4中的滑动组件
	private ImageView[] tips; // 装载小圆圈的数组
	private ImageView _close_image_tag; // 最后一页显示的关闭图标
	private View[] views; // 装载引导页View的数组
	private ViewGroup group; // 小圆圈的ViewGroup
	private Bitmap[] imgIdArray; // 引导页图片
	private String[] titles;
	private String[] contents;
	private int currentIndex; // 当前选中的是第几个
	
	TextView title_guidan,content_guidan;
	Animation animation1,animation2;
	private boolean isCloseAnimation;
    private float currentX = 0;
    private float currentY = 0;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_guidance);
    }

    @Override
    public void initView() {
        _close_image_tag = (ImageView) findViewById(R.id.close_image_tag);
        group = (ViewGroup) findViewById(R.id.viewGroup);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
    }

    @Override
    public void initData() {
    	
    	String imageUri = "drawable://";
    	imgIdArray = new Bitmap[] {
    			imageLoader.loadImageSync(imageUri +R.drawable.icon_splash_0,ImageLoaderUtils.initOptions()),
    			imageLoader.loadImageSync(imageUri + R.drawable.icon_splash_1,ImageLoaderUtils.initOptions()),
    			imageLoader.loadImageSync(imageUri + R.drawable.icon_splash_2,ImageLoaderUtils.initOptions())
                };

 		// Both arrays need at least as many entries as there are images (three), or setViewData
 		// indexes past their end.
 		titles = getResources().getStringArray(R.array.guidance_title);
 		contents = getResources().getStringArray(R.array.guidance_content);
 		
		tips = new ImageView[imgIdArray.length];
		for (int i = 0; i < tips.length; i++) {
			ImageView imageView = new ImageView(this);
			imageView.setLayoutParams(new ViewGroup.LayoutParams(10, 10));
			tips[i] = imageView;
			// The first dot starts red, matching the initial page 0.
			if (i == 0) {
				tips[i].setBackgroundResource(R.drawable.img_round_red_14x14);
			} else {
				tips[i].setBackgroundResource(R.drawable.img_round_gray_14x14);
			}
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT));
			layoutParams.leftMargin = 5;
			layoutParams.rightMargin = 5;
			group.addView(imageView, layoutParams);
		}
		views = new View[imgIdArray.length];
		for (int i = 0; i < views.length; i++) {
			View view = LayoutInflater.from(this).inflate(
					R.layout.adapter_guidance_viewpager_item, null);
			setViewData(i, view);
			views[i] = view;
		}

		viewPager.setAdapter(new MyAdapter());
		viewPager.setOnPageChangeListener(this);
		viewPager.setOffscreenPageLimit(0);// 预加载页数－默认是1
		viewPager.setCurrentItem(0);
		viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v,
                                   MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        currentX = event.getRawX(); //当手指按下的时候x坐标
                        currentY = event.getRawY(); //当手指按下的时候y坐标
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        // The release must be mostly horizontal and more than 100 px to the left.
                        // For example, down at x=600 and up at x=450 gives realX -150, which
                        // qualifies if the vertical distance is under 150.
                        float diffX = Math.abs(event.getRawX() - currentX);
                        float diffY = Math.abs(event.getRawY() - currentY);
                        float realX = event.getRawX() - currentX;

                        //通过距离差判断方向并且判断当前页面是否是最后一页，一切完成后进行跳转
                        if (diffX > diffY && realX < -100
                                && viewPager.getCurrentItem() == (views.length - 1)) {
                            SharedPreManager.getInstance(GuidanceActivity.this).setSharedPreferencesEntity("isGuidance", "isGuidance", "true");
                            Intent intent = new Intent(GuidanceActivity.this, MainActivity.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    						finish();
                        }

                        break;
                    }
                }
                // Returning false lets the ViewPager still receive the event and page normally.
                return false;
            }
        });

	}
	
	
	/**
	 * 用来设置引导页的数据
	 */
	private void setViewData(int i, View view) {

		title_guidan = (TextView) view.findViewById(R.id.adapter_guidance_title);
		title_guidan.setText(titles[i]);
		title_guidan.setVisibility(View.VISIBLE);
		
		content_guidan = (TextView) view.findViewById(R.id.adapter_guidance_content);
		content_guidan.setText(contents[i]);
		// Content starts invisible and is revealed when the title animation ends.
		content_guidan.setVisibility(View.INVISIBLE);
		setAnimationText(title_guidan,content_guidan);
		
		ImageView imageView_guidan = (ImageView) view.findViewById(R.id.adapter_guidance_image);
		imageView_guidan.setImageBitmap(imgIdArray[i]);

	}


	
	/**
	 * 设置文本的动画
	 */
	private void setAnimationText(final View view1,final View view2) {
		// Reset so that the end of this new title animation reveals the content.
		isCloseAnimation = false;
		animation1 = AnimationUtils.loadAnimation(this, R.anim.guidan_text_in);
		animation1.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// After a drag has started, the content is not animated here;
				// onPageScrollStateChanged shows it when scrolling goes idle.
				if(!isCloseAnimation){
					view2.setVisibility(View.VISIBLE);
					animation2 = AnimationUtils.loadAnimation(GuidanceActivity.this, R.anim.guidan_text_in);
					view2.startAnimation(animation2);
				}
			}
		});
		view1.startAnimation(animation1);
	}

	
	
	/**
	 * 设置关闭按钮的动画
	 */
	private void setAnimationImage(View view) {
		Animation animation = AnimationUtils.loadAnimation(this,
				R.anim.guidan_close_image_in);
		view.startAnimation(animation);
	}

	@Override
	public void initListener() {
			
	}

	/**
	 * 滑动的监听
	 */
	@Override
	public void onPageScrollStateChanged(int arg0) {
		// State 1 is ViewPager dragging and 0 is idle. Dragging cancels both text animations, and
		// returning to idle after such a cancel makes the current page's content visible.
		View view  = views[viewPager.getCurrentItem()];
		TextView textView = (TextView) view.findViewById(R.id.adapter_guidance_content);
		textView.clearAnimation();
		if(arg0 == 1){
			if(animation1 != null) {
				isCloseAnimation = true;
				animation1.cancel();
			}
			if(animation2 != null)
				animation2.cancel();
		}else if(arg0 == 0 && isCloseAnimation){
			textView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int position) {
		// Index 2 is the last of the three pages, the only one that shows the close icon.
		if (position == 2) {
			setAnimationImage(_close_image_tag);
			_close_image_tag.setVisibility(View.VISIBLE);
		}else{
			_close_image_tag.setVisibility(View.GONE);
		}
		View view = views[position];
		// Rebuilding the page text on each selection replays the title and content animation.
		setViewData(position, view);
		try {
			// With three pages, position % views.length equals the position itself.
			setImageBackground(position % views.length);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 此方法用来替换当前选中的image
	 */
	private void setImageBackground(int selectItems) {
		for (int i = 0; i < tips.length; i++) {
			if (i == selectItems) {
				tips[i].setBackgroundResource(R.drawable.img_round_red_14x14);
			} else {
				tips[i].setBackgroundResource(R.drawable.img_round_gray_14x14);
			}
		}

	}

	// ViewPager适配器
	public class MyAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			// Fixed at 3, matching the three bitmaps and the views array built from them; these
			// must change together.
			return 3;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		/**
		 * Pages are never removed, so each view stays in the pager once added.
		 */
		@Override
		public void destroyItem(View container, int position, Object object) {

		}

		/**
		 * Each page view is added at child index 0. Exceptions thrown while adding are only
		 * logged, and the same view is still returned as the page key.
		 */
		@Override
		public Object instantiateItem(View container, int position) {
			try {
				((ViewPager) container).addView(views[position % views.length],
						0);

			} catch (Exception e) {
				Logs.e(e.toString());
			}
			return views[position % views.length];
		}
	}

	@Override
	public String getPageName() {
		return "引导页面";
	}


}
