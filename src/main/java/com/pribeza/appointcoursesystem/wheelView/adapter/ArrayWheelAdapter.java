/*
 * Shows an array in a wheel view: the count is the array length, and each index shows its element,
 * CharSequence elements as they are and others through toString.
 */
package com.pribeza.appointcoursesystem.wheelView.adapter;

import android.content.Context;

/**
 * 数组滚轮适配器：每项显示数组元素的文字
 */
public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {

    private T[] items;

    public ArrayWheelAdapter(Context context, T[] items) {
        super(context);
        this.items = items;
    }

    @Override
    protected CharSequence getItemText(int index) {
        // Indexes outside 0..length-1 give null, e.g. -1 or length.
        if (index >= 0 && index < items.length) {
            T item = items[index];
            return item instanceof CharSequence ? (CharSequence) item : item.toString();
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }
}
