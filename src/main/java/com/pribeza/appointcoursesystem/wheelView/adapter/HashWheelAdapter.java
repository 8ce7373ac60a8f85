/*
 * Feeds a list of CourseDictionBean entries to a wheel, using each entry's Value as the item text.
 */
package com.pribeza.appointcoursesystem.wheelView.adapter;

import android.content.Context;

import com.pribeza.appointcoursesystem.entity.CourseDictionBean;

import java.util.List;

/**
 * 字典项滚轮适配器
 */
public class HashWheelAdapter extends AbstractWheelTextAdapter {
	
	private List<CourseDictionBean> items;
	/**
	 * Constructor
	 */
	public HashWheelAdapter(Context context, List<CourseDictionBean> items) {
		super(context);

		this.items = items;
	}
	
    /**
	 * 返回项目数
	 */
	public int getItemsCount() {		 
		return items.size();
	}
	
	@Override
	protected CharSequence getItemText(int index) {
        CharSequence charSequence = null;
        // An out-of-range index yields null text instead of throwing; items must not be null
        // because size() is called on it.
        if (index >= 0 && index < items.size()) {

            CourseDictionBean item = items.get(index);
            // Both branches produce the entry's Value as text; the toString() branch needs Value
            // to be non-null.
            charSequence = (item instanceof CharSequence)?item.Value:item.Value.toString();
		}
        return charSequence;
	}
}
