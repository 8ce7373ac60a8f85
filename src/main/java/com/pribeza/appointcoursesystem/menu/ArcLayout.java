/*
 * Places its children along a circular arc from startAngle to endAngle (degrees) and animates them
 * between one collapsed point and their arc positions. onMeasure derives the radius from the arc
 * span, child count and childSize, then sizes the view as a square; onLayout uses that radius when
 * expanded, or 0 when collapsed. toggleExpanded builds each child's animation while expanded still
 * holds the old state and then flips it, and clearChildAnimations removes the animations and
 * requests a new layout.
 */
package com.pribeza.appointcoursesystem.menu;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.RotateAnimation;

import com.pribeza.appointcoursesystem.R;

public class ArcLayout extends ViewGroup {

	public ArcLayout(Context context) {
		super(context);
	}

	public ArcLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (attrs != null) {
			TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ArcLayout, 0, 0);
			startAngle = a.getFloat(R.styleable.ArcLayout_firstChildPosition, 270.0F);
			endAngle = a.getFloat(R.styleable.ArcLayout_lastChildPosition, 360.0F);
			// Negative sizes from the attribute are clamped to 0.
			childSize = Math.max(a.getDimensionPixelSize(R.styleable.ArcLayout_childSize, 0), 0);
			a.recycle();
		}
	}

	private int childSize;
	private int radius;
	private int padding = 5;
	private int margin = 10;
	/**
	 * Field initializers run before the constructor body, so values read from attributes are not
	 * overwritten by these defaults.
	 */
	private float startAngle = 270.0F;
	private float endAngle = 360.0F;
	private boolean expanded = false;

	public void setAngleRange(float startAngle, float endAngle) {
		if (this.startAngle != startAngle || this.endAngle != endAngle) {
			this.startAngle = startAngle;
			this.endAngle = endAngle;
			requestLayout();
		}
	}

	boolean isExpanded() {
		return expanded;
	}

	public int getChildSize() {
		return childSize;
	}

	public void setChildSize(int childSize) {
		// Negative sizes and unchanged values are ignored, so no layout is requested.
		if (this.childSize != childSize && childSize >= 0) {
			this.childSize = childSize;
			requestLayout();
		}
	}

	private static Rect computeChildFrame(final int centerX, final int centerY,
			final int radius, final float degrees, final int size,
			boolean flag) {
		// The x is around the horizontal center, but the y adds the radius offset to twice
		// centerY, which is the bottom edge for an even height; the child's bottom sits a quarter
		// of its size above that point. Example: size 60, centers 266, radius 224, angle 270:
		// point (266, 308), rect (236, 233, 296, 293).
		final double childCenterX = centerX + radius
				* Math.cos(Math.toRadians(degrees));
		final double childCenterY = centerY * 2 + radius
				* Math.sin(Math.toRadians(degrees));
		return flag ? new Rect((int) (childCenterX - size / 2),
				(int) (childCenterY - size * 1.25),
				(int) (childCenterX + size / 2),
				(int) (childCenterY - size * 0.25)) :

				new Rect((int) (childCenterX - size / 2),
						(int) (childCenterY - size * 1.25),
						(int) (childCenterX + size / 2),
						(int) (childCenterY - size * 0.25));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		final int childCount = getChildCount();

		final int centerX = getWidth() / 2;
		final int centerY = getHeight() / 2;

		final int radius = expanded ? this.radius : 0;

		// Let's divide the given angle range to correctly
		// place children.
		final float perAngle = (endAngle - startAngle) / (childCount - 1);
		float angle = startAngle;

		for (int i = 0; i < childCount; i++) {
			final View child = getChildAt(i);
			final Rect frame = computeChildFrame(centerX, centerY, radius,
					angle, childSize, true);
			child.layout(frame.left, frame.top, frame.right, frame.bottom);
			angle += perAngle;
		}
	}

	/**
	 * Fewer than two children give minRadius; otherwise the chord between neighbours is made about
	 * childSize + padding. Example: span 90, 5 children, size 60, padding 5: perDegrees 22.5,
	 * (65)/2 = 32 in integer division, 32 / sin(11.25°) ≈ 164, plus 60 gives 224, above the
	 * minimum of 100.
	 */
	private static int computeRadius(final float arcAngleDegrees,
			final int childCount, final int childSize, final int padding,
			final int minRadius) {
		if (childCount < 2)
			return minRadius;
		final float perDegrees = arcAngleDegrees / (childCount - 1);
		int radius = (int) ((childSize + padding)/2 / Math.sin(Math.toRadians(perDegrees / 2)));
		radius = radius + 60;
		return Math.max(radius, minRadius);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		radius = computeRadius(Math.abs(endAngle - startAngle),
				getChildCount(), childSize, padding,100);

		// With the 224 radius example this is 448 + 60 + 5 + 20 = 533 pixels, ignoring the
		// parent's measure specs.
		int size = radius * 2 + childSize + padding * 1 + (margin * 2);

		setMeasuredDimension(size, size);

		final int childWidthSpec = MeasureSpec.makeMeasureSpec(childSize,
				MeasureSpec.EXACTLY);
		final int childHeightSpec = MeasureSpec.makeMeasureSpec(childSize,
				MeasureSpec.EXACTLY);

		final int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			final View child = getChildAt(i);
			child.measure(childWidthSpec, childHeightSpec);
		}
	}

	private static int mirrorIndex(final boolean reverse, final int count,
			final int index) {
		return reverse ? (count - 1) - index : index;
	}

	/**
	 * Spreads start times over delayPercent × duration × childCount and shapes them with the
	 * interpolator. Example: 5 children, 300 ms, 0.1: step 30, total 150; index 1 unreversed gives
	 * 30 / 150 = 0.2, whose interpolated value is scaled back by 150.
	 */
	private static long computeDelay(final int childCount,
			final boolean reverse, final int index, final float delayPercent,
			final long duration, final Interpolator interpolator) {
		final float delay = delayPercent * duration;
		final long viewDelay = (long) (mirrorIndex(reverse, childCount, index) * delay);
		final float totalDelay = delay * childCount;
		final float normalizedDelay = viewDelay / totalDelay;
		return (long) (interpolator.getInterpolation(normalizedDelay) * totalDelay);
	}

	private static Animation createFlyAnimation(float fromXDelta,
			float toXDelta, float fromYDelta, float toYDelta, long startOffset,
			long duration, Interpolator interpolator) {
		// Turns the child two full turns while it moves by the given deltas.
		Animation anim = new RotateAndTranslateAnimation(fromXDelta, toXDelta,
				fromYDelta, toYDelta, 0.0F, 360.0F * 2);
		anim.setStartOffset(startOffset);
		anim.setDuration(duration);
		anim.setInterpolator(interpolator);
		anim.setFillAfter(true);
		return anim;
	}

	private static Animation createSpinFlyAnimation(float fromXDelta,
			float toXDelta, float fromYDelta, float toYDelta, long startOffset,
			long duration, Interpolator interpolator) {
		AnimationSet animation = new AnimationSet(false);
		animation.setFillAfter(true);

		// Example with 300 ms: the spin runs 150 ms from startOffset and the fly runs the other
		// 150 ms right after it.
		final long spinDuration = duration / 2;

		// spin before fly
		Animation spin = new RotateAnimation(ROTATE_FROM, ROTATE_TO,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		spin.setStartOffset(startOffset);
		spin.setDuration(spinDuration);
		spin.setInterpolator(new LinearInterpolator());
		spin.setFillAfter(true);
		animation.addAnimation(spin);

		// fly after spin
		Animation fly = new RotateAndTranslateAnimation(fromXDelta, 
				toXDelta, fromYDelta, toYDelta, ROTATE_TO,
				ROTATE_TO_RADIANS);
		fly.setStartOffset(startOffset + spinDuration);
		fly.setDuration(duration - spinDuration);
		fly.setInterpolator(interpolator);
		fly.setFillAfter(true);
		animation.addAnimation(fly);

		return animation;
	}

	/**
	 * Animations are built before expanded flips, so each targets the opposite of the current
	 * state; with animation no layout is requested here, so children keep their old layout frames.
	 */
	public void toggleExpanded(boolean withAnimation) {
		if (withAnimation) {
			final int childCount = getChildCount();
			for (int i = 0; i < childCount; i++) {
				animateChild(getChildAt(i), i, 300);
			}
		}
		expanded = !expanded;
		if (!withAnimation) {
			requestLayout();
		}
		invalidate();
	}

	final void clearChildAnimations() {
		final int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			View childView = getChildAt(i);
			childView.clearAnimation();
		}
		requestLayout();
	}

	private void animateChild(View child, int index, long duration) {
		// expanded still holds the state before the toggle, so a currently expanded layout
		// animates children toward radius 0 and a collapsed one toward the full radius.
		boolean isExpanding = expanded;

		final int centerX = getWidth() / 2;
		final int centerY = getHeight() / 2;

		final int radius = isExpanding ? 0 : this.radius;
		final int childCount = getChildCount();
		final float perAngle = (endAngle - startAngle) / (childCount - 1);
		float angle = startAngle + perAngle * index;

		final Rect rect = computeChildFrame(centerX, centerY, radius, angle,
				childSize, false);
		// Offsets are measured from the child's current laid-out position, which the animations
		// translate from.
		final int xOffset = rect.left - child.getLeft();
		final int yOffset = rect.top - child.getTop();

		// Collapsing uses an accelerate curve with spin then fly; expanding uses an overshoot
		// curve with a plain fly.
		final Interpolator interpolator = expanded ? new AccelerateInterpolator(): new OvershootInterpolator(1.5f);
				

		// offset only depends on childCount and index
		final long delay = computeDelay(childCount, isExpanding, index, 0.1f,
				duration, interpolator);

		Animation anim = expanded ? createSpinFlyAnimation(0, xOffset, 0,
				yOffset, delay, duration, interpolator) : createFlyAnimation(0, xOffset, 0, yOffset, delay, duration, interpolator);

		// When collapsing, the order is mirrored, so the flag marks the child with the largest
		// delay in either direction.
		int mirrorIndex = mirrorIndex(expanded, childCount, index);
		Animation.AnimationListener lis = new ChildAnimationListener(
				this, mirrorIndex == childCount - 1);
		anim.setAnimationListener(lis);
		child.setAnimation(anim);

	}

	private static final float ROTATE_FROM = 0;
	private static final float ROTATE_TO = 360f;
	private static final float ROTATE_TO_RADIANS = 360f * 2;
}
