package com.pribeza.appointcoursesystem.menu;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pribeza.appointcoursesystem.R;

/**
 * A menu button plus an ArcLayout of items, configured from the same ArcLayout attributes.
 */
public class ArcMenu extends RelativeLayout {

	public ArcMenu(Context context) {
		super(context);
		initViews(context);
	}

	public ArcMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		// readAttributes must come after initViews, because it writes to arcLayout.
		initViews(context);
		readAttributes(attrs);
	}

	/*
	 * Adds a menu item and wraps the given click listener.
	 */
	public void addItem(View item, OnClickListener listener) {
		arcLayout.addView(item);
		// Every item click passes through ItemClickListener, which holds this menu.
		item.setOnClickListener(wrapClickListener(listener));
	}

	/*
	 * Wraps the given click listener.
	 */
	private OnClickListener wrapClickListener(final OnClickListener listener) {
		return new ItemClickListener(this, listener);
	}

	/*
	 * Rotates the menu button and toggles the expanded state of the items.
	 */
	public void toggleMenu(boolean wasExpanded) {
		// The button rotation and the item fly animations start together.
		menuButton.startAnimation(createRotateAnimation(wasExpanded));
		arcLayout.toggleExpanded(true);
	}

	ArcLayout arcLayout;
	ImageView menuButton;

	private void initViews(Context context) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.adapter_seek_course_item, this);

		arcLayout = (ArcLayout) findViewById(R.id.item_layout);
		ViewGroup rLayout = (ViewGroup) findViewById(R.id.container);
		rLayout.setClickable(true);
		rLayout.setOnTouchListener(new ContainerTouchListener(this));

		menuButton = (ImageView) findViewById(R.id.menu);
	}

	private void readAttributes(AttributeSet attrs) {
		if (attrs != null) {
			TypedArray a = getContext().obtainStyledAttributes(attrs,
					R.styleable.ArcLayout, 0, 0);

			float firstChildPosition = a.getFloat(
					R.styleable.ArcLayout_firstChildPosition, 270);
			float lastChildPosition = a.getFloat(
					R.styleable.ArcLayout_lastChildPosition, 360);
			arcLayout.setAngleRange(firstChildPosition, lastChildPosition);

			// The default is the layout's current size, so a missing attribute keeps it unchanged.
			int childSize = a.getDimensionPixelSize(
					R.styleable.ArcLayout_childSize, arcLayout.getChildSize());
			arcLayout.setChildSize(childSize);

			a.recycle();
		}
	}

	/**
	 * When wasExpanded is true the button rotates from 45 back to 0 degrees, otherwise from 0 to 45,
	 * over 100 ms. fillAfter keeps the final angle.
	 */
	static Animation createRotateAnimation(boolean wasExpanded) {
		Animation anim = new RotateAnimation(wasExpanded ? 45 : 0, wasExpanded ? 0 : 45,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		anim.setStartOffset(0);
		anim.setDuration(100);
		anim.setInterpolator(new DecelerateInterpolator());
		anim.setFillAfter(true);
		return anim;
	}

	/*
	 * Applies the fade-and-scale animation to the given view.
	 */
	final Animation animateItem(final View view, boolean isClicked, long duration) {
		Animation animation = createFadeScaleAnimation(duration, isClicked);
		view.setAnimation(animation);
		return animation;
	}

	/**
	 * Clears item animations, then flips the expanded state without animation, which requests a
	 * relayout.
	 */
	final void clearItemAnimations() {
		final int itemCount = arcLayout.getChildCount();
		for (int i = 0; i < itemCount; i++) {
			View childView = arcLayout.getChildAt(i);
			childView.clearAnimation();
		}
		arcLayout.toggleExpanded(false);
	}

	/**
	 * The scale and fade share one duration and interpolator. With isClicked the item grows to twice
	 * its size, otherwise it shrinks to nothing; in both cases it fades out.
	 */
	private static Animation createFadeScaleAnimation(long duration,
			boolean isClicked) {
		AnimationSet set = new AnimationSet(true);

		Animation animation = new ScaleAnimation(1.0f, isClicked ? 2.0f : 0.0f, 1.0f,
				isClicked ? 2.0f : 0.0f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		set.addAnimation(animation);

		animation = new AlphaAnimation(1.0f, 0f);
		set.addAnimation(animation);

		set.setDuration(duration);
		set.setInterpolator(new DecelerateInterpolator());
		set.setFillAfter(true);

		return set;
	}
}
