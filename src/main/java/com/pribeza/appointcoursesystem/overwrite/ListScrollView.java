/*
 * A ScrollView that calls IChangeFocus.StratLoad on each scroll change where the viewport's bottom
 * has reached the end of the content.
 */
package com.pribeza.appointcoursesystem.overwrite;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ListScrollView extends ScrollView {

    private IChangeFocus changeFocus;

    public ListScrollView(Context context) {
        this(context, null);
    }

    public ListScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIChangeFocus(IChangeFocus changeFocus) {
        this.changeFocus = changeFocus;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // 滚动到底端监听
        if ((t + getHeight()) >= computeVerticalScrollRange()) {// 当ScrollView被滚动时的变化侦测
            changeFocus.StratLoad();
        }
    }

    public interface IChangeFocus {
        void StratLoad();
    }
}
