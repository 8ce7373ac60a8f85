/*
 * Animation that rotates the view about its center and translates it at the same time, each part
 * moving linearly with the interpolated time t.
 */
package com.pribeza.appointcoursesystem.menu;

import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 绕自身中心旋转的同时平移
 */
public class RotateAndTranslateAnimation extends Animation {

	private final float fromXDelta, toXDelta, fromYDelta, toYDelta;
	private final float fromDegrees, toDegrees;
	private float pivotX, pivotY;

	public RotateAndTranslateAnimation(float fromXDelta, float toXDelta,
			float fromYDelta, float toYDelta, float fromDegrees, float toDegrees) {
		this.fromXDelta = fromXDelta;
		this.toXDelta = toXDelta;
		this.fromYDelta = fromYDelta;
		this.toYDelta = toYDelta;
		this.fromDegrees = fromDegrees;
		this.toDegrees = toDegrees;
	}

	@Override
	public void initialize(int width, int height, int parentWidth, int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		// The pivot comes from the view size passed to initialize, so it sits at the view's
		// center: a 40 by 40 view turns about (20, 20).
		pivotX = width * 0.5f;
		pivotY = height * 0.5f;
	}

	@Override
	protected void applyTransformation(float t, Transformation transformation) {
		Matrix matrix = transformation.getMatrix();
		// setRotate resets the matrix before rotating, and postTranslate applies the shift
		// afterwards, so the rotation does not turn the offset. Going from 0 to 90 degrees, t =
		// 0.5 gives 45.
		matrix.setRotate(fromDegrees + (toDegrees - fromDegrees) * t, pivotX, pivotY);
		matrix.postTranslate(fromXDelta + (toXDelta - fromXDelta) * t,
				fromYDelta + (toYDelta - fromYDelta) * t);
	}
}
