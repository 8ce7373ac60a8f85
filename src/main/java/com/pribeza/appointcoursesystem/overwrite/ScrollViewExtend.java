/*
 * A ScrollView that calls its listener whenever a scroll change leaves the viewport touching or
 * past the end of the content.
 */
package com.pribeza.appointcoursesystem.overwrite;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 滚动到底部时通知IScrollChange.stratLoad()的ScrollView
 */
public class ScrollViewExtend extends ScrollView {

    private IScrollChange scrollChange;

    public ScrollViewExtend(Context context) {
        this(context, null);
    }

    public ScrollViewExtend(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollChange(IScrollChange scrollChange) {
        this.scrollChange = scrollChange;
    }

    /**
     * Fires on every scroll change while the bottom is reached, like ListScrollView.
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // 滚动到底端监听
        if (scrollChange != null && (t + getHeight()) >= computeVerticalScrollRange()) {
            scrollChange.stratLoad();
        }
    }

    public interface IScrollChange {
        void stratLoad();
    }
}
