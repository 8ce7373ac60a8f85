/*
 * TextView whose constructors all lead to the three-argument one, which uses the theme attribute
 * customTextViewStyle as its default style. If style_sheet names a style, that style is applied as
 * text appearance after the superclass has read its own attributes.
 */
package com.pribeza.appointcoursesystem.overwrite;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import com.pribeza.appointcoursesystem.R;

/**
 * 应用style_sheet所指样式（作为文字外观）的TextView；默认样式取主题的customTextViewStyle
 */
public class CustomTextView extends TextView {

    public CustomTextView(Context context) {
        this(context, null);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.customTextViewStyle);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomTextView, defStyle, 0);
        int styleSheet = a.getResourceId(R.styleable.CustomTextView_style_sheet, 0);
        a.recycle();
        // A missing attribute reads as 0, and then nothing is applied.
        if (styleSheet != 0) {
            setTextAppearance(context, styleSheet);
        }
    }
}
