/*
 * Shows a loading animation inside a given container. getAnimation inflates the dialog_cell
 * layout, adds its RelativeLayout to the container, and starts dialog_image_progress on its image.
 * stopAnimation hides and clears that image through the shared fields, does nothing if nothing was
 * started, and leaves the added layout in the container.
 */
package com.pribeza.appointcoursesystem.anim;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pribeza.appointcoursesystem.R;

//加载对话框
public class AnimDialog {
	private Animation operatingAnim = null;
	private ImageView imageView;

	private Context mActivity;

	public AnimDialog(Context activity) {
		mActivity = activity;
	}

	public void getAnimation(RelativeLayout mtab_printinfo_view) {

		View mDialogCell = LayoutInflater.from(mActivity).inflate(
				R.layout.dialog_cell, null);
		RelativeLayout mDialog = (RelativeLayout) mDialogCell
				.findViewById(R.id.dialog_RelativeLayout);

		RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		// MATCH_PARENT on both axes makes the dialog cover the whole container.
		mtab_printinfo_view.addView(mDialog, lp1);
		AnimationDialog(mDialogCell);// 加载对话框动画
	}

	private void AnimationDialog(View mDialogCell) {

		imageView = (ImageView) mDialogCell.findViewById(R.id.anim1Dialog);
		operatingAnim = AnimationUtils.loadAnimation(mActivity,
				R.anim.dialog_image_progress);

		LinearInterpolator lin = new LinearInterpolator();
		// A linear interpolator keeps the animation's rate constant instead of easing at its start
		// and end.
		operatingAnim.setInterpolator(lin);

		imageView.startAnimation(operatingAnim);

	}

	public void stopAnimation() {
		if (imageView != null) {
			imageView.setVisibility(View.GONE);
			imageView.clearAnimation();
		}
		if (operatingAnim != null) {
			operatingAnim = null;
		}
	}
}
