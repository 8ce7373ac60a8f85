/*
 * Shows a bottom-anchored picker with a three-row wheel and returns the chosen index to an
 * IScrollingFinish. isString decides how the wheel is filled: from a string array through
 * ArrayWheelAdapter, or from a CourseDictionBean list through HashWheelAdapter. DrawLayout builds
 * and shows a new AlertDialog on each call. setOnFinish must be set before the user scrolls or
 * taps, and setCurrentItem only affects the next DrawLayout. When a scroll finishes or a row is
 * tapped, the dialog reports the index and closes.
 */
package com.pribeza.appointcoursesystem.alertDialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.entity.CourseDictionBean;
import com.pribeza.appointcoursesystem.interfaceSelect.IScrollingFinish;
import com.pribeza.appointcoursesystem.utils.DisplayUtil;
import com.pribeza.appointcoursesystem.wheelView.OnWheelClickedListener;
import com.pribeza.appointcoursesystem.wheelView.OnWheelScrollListener;
import com.pribeza.appointcoursesystem.wheelView.WheelView;
import com.pribeza.appointcoursesystem.wheelView.adapter.ArrayWheelAdapter;
import com.pribeza.appointcoursesystem.wheelView.adapter.HashWheelAdapter;

import java.util.List;

/**
 * 数字滚轮弹出窗
 * 
 */
public class NumWheelDialog {
	private WheelView wheelList;
	private ArrayWheelAdapter<String> arrayWheelAdapter;
	private HashWheelAdapter wheelAdapter;
	private List<CourseDictionBean> stringsWhee;
	private String[] list;
	private Activity activity;
	private IScrollingFinish iScrollingFinish;
	private AlertDialog dialog;
	private int currentIndex = 0;
	/**
	 * Set only by the array constructor; the list constructor leaves it false, so HashWheelAdapter
	 * is used.
	 */
	private boolean isString = false;

	public NumWheelDialog(Activity activity, List<CourseDictionBean> stringsWhee) {
		this.activity = activity;
		this.stringsWhee = stringsWhee;
	}

	public NumWheelDialog(Activity activity, String[] list, boolean isString) {
		this.activity = activity;
		this.list = list;
		this.isString = isString;
	}

	public void DrawLayout() {
		View v = LayoutInflater.from(activity).inflate(R.layout.dialog_num_wheel_layout, null);
		initView(v);
		initdate();
		initListeners();

		// The dialog is shown before its content and width are set. Touching outside closes it
		// without calling the listener.
		dialog = new AlertDialog.Builder(activity).create();
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.mystyle); // 添加动画
		// An empty BitmapDrawable replaces the window's default background.
		window.setBackgroundDrawable(new BitmapDrawable());
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();

		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		// 95% of the width from DisplayUtil.getWidth, truncated to an int; for example, 1080 gives
		// 1026.
		lp.width = (int) (DisplayUtil.getWidth(activity) * 0.95);
		lp.gravity = Gravity.CENTER_HORIZONTAL;
		dialog.setContentView(v, lp);
	}

	private void initListeners() {
		wheelList.addScrollingListener(new OnWheelScrollListener() {

			@Override
			public void onScrollingStarted(WheelView wheel) {
			}

			@Override
			public void onScrollingFinished(WheelView wheel) {
				// Reports whichever item the wheel settled on, then closes the dialog, so every
				// finished scroll ends the pick.
				iScrollingFinish.finished(wheel.getCurrentItem());
				if (dialog != null) {
					dialog.dismiss();
				}
			}
		});
		wheelList.addClickingListener(new OnWheelClickedListener() {

			@Override
			public void onItemClicked(WheelView wheel, int itemIndex) {
				// Selecting the tapped row first makes getCurrentItem return itemIndex before it
				// is reported.
				wheelList.setCurrentItem(itemIndex); 
				iScrollingFinish.finished(wheel.getCurrentItem());
				if (dialog != null) {
					dialog.dismiss();
				}
			}

		});

	}

	private void initdate() {
		if (isString) {
			arrayWheelAdapter = new ArrayWheelAdapter<String>(activity, list);
			wheelList.setViewAdapter(arrayWheelAdapter);
			arrayWheelAdapter.setTextSize(18);
			wheelList.setVisibleItems(3);
			// Both branches use text size 18 and three visible rows, and start at currentIndex;
			// only the adapter differs.
			wheelList.setCurrentItem(currentIndex);
		} else {
			wheelAdapter = new HashWheelAdapter(activity, stringsWhee);
			wheelList.setViewAdapter(wheelAdapter);
			wheelAdapter.setTextSize(18);
			wheelList.setVisibleItems(3);
			wheelList.setCurrentItem(currentIndex);
		}
	}

	private void initView(View v) {
		wheelList = (WheelView) v.findViewById(R.id.dialog_num_wheellist);
	}

	public void setOnFinish(IScrollingFinish listener) {
		this.iScrollingFinish = listener;
	}

	public boolean isShow() {
		// Valid only after DrawLayout, which creates dialog.
		return dialog.isShowing();
	}

	public void setCurrentItem(int index) {
		currentIndex = index;
	}

}
