/*
 * Adds alternative names over NumWheelDialog. Each method forwards unchanged to one inherited
 * method, with three synonyms each for choosing the selected index and for setting the finish
 * listener.
 */
package com.pribeza.appointcoursesystem.dialog;

import android.app.Activity;

import com.pribeza.appointcoursesystem.alertDialog.NumWheelDialog;
import com.pribeza.appointcoursesystem.entity.CourseDictionBean;
import com.pribeza.appointcoursesystem.interfaceSelect.IScrollingFinish;

import java.util.List;

/**
 * 旧页面的字典滚轮选择框（同 NumWheelDialog）：选中一项后回调它的下标
 */
public class DictionaryPickerDialog extends NumWheelDialog {

	public DictionaryPickerDialog(Activity activity, List<CourseDictionBean> items) {
		super(activity, items);
	}

	public DictionaryPickerDialog(Activity activity, String[] items, boolean isString) {
		super(activity, items, isString);
	}

	/**
	 * Forwards to DrawLayout.
	 */
	public void show() {
		DrawLayout();
	}

	/** 显示出来以后才有意义 */
	public boolean isShowing() {
		return isShow();
	}

	/** 显示前选中第 index 项 */
	public void setSelected(int index) {
		setCurrentItem(index);
	}

	public void setSelectedIndex(int index) {
		setCurrentItem(index);
	}

	public void setSelection(int index) {
		setCurrentItem(index);
	}

	public void setOnSelectedListener(IScrollingFinish listener) {
		setOnFinish(listener);
	}

	public void setOnItemSelectedListener(IScrollingFinish listener) {
		setOnFinish(listener);
	}

	public void setOnItemSelectListener(IScrollingFinish listener) {
		setOnFinish(listener);
	}
}
