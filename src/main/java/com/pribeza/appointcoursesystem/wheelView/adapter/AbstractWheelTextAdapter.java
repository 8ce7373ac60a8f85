/*
 * Base adapter for text wheels. Subclasses supply getItemsCount and getItemText, and getItem
 * builds or rebinds one TextView per item with a fixed colour, the configured sp size, centred
 * single-line text and 10 dp vertical padding. It provides no empty items (null), and observer
 * registration does nothing.
 */
package com.pribeza.appointcoursesystem.wheelView.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 文字滚轮适配器基类：每项为一个居中的单行TextView，文字取getItemText
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {

    /** 默认文字颜色 */
    public static final int DEFAULT_TEXT_COLOR = 0xFF585858;
    /** 默认文字大小(sp) */
    public static final int DEFAULT_TEXT_SIZE = 24;

    protected Context context;
    private int textSize = DEFAULT_TEXT_SIZE;

    protected AbstractWheelTextAdapter(Context context) {
        this.context = context;
    }

    /**
     * 设置文字大小(sp)
     */
    public void setTextSize(int textSize) {
        // WheelView keeps its measured row height until setViewAdapter runs again, so the size
        // should be set before the adapter is handed over.
        this.textSize = textSize;
    }

    /**
     * 返回第index项的文字
     */
    protected abstract CharSequence getItemText(int index);

    @Override
    public View getItem(int index, View cachedView, ViewGroup parent) {
        // Out-of-range indexes give null, which WheelView skips when drawing and measuring.
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        TextView textView;
        // Any TextView passed back from the same slot is rebound; any other view is replaced by a
        // new one.
        if (cachedView instanceof TextView) {
            textView = (TextView) cachedView;
        } else {
            textView = new TextView(context);
            // 复用时setText会读取布局参数
            textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        CharSequence text = getItemText(index);
        textView.setText(text == null ? "" : text);
        textView.setTextColor(DEFAULT_TEXT_COLOR);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        textView.setGravity(Gravity.CENTER);
        textView.setSingleLine();
        // 10 dp is converted to px through the density: at density 2.0 that is 20 px above and
        // below. Together with the text height, this sets the row height WheelView measures.
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        textView.setPadding(0, padding, 0, padding);
        return textView;
    }

    @Override
    public View getEmptyItem(View cachedView, ViewGroup parent) {
        return null;
    }

    /**
     * Items are read again on every draw, so no observer needs telling.
     */
    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
    }
}
