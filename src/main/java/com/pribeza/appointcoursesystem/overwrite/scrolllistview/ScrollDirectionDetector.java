/*
 * An abstract list scroll listener that tells the scroll direction from the first visible item's
 * index and top edge, calling the onScrollUp and onScrollDown callbacks it inherits.
 */
package com.pribeza.appointcoursesystem.overwrite.scrolllistview;

import android.view.View;
import android.widget.AbsListView;

/**
 * 列表滚动方向检测：比较首个可见项及其顶部位置，内容上移时调onScrollUp，下移时调onScrollDown
 */
public abstract class ScrollDirectionDetector implements AbsListView.OnScrollListener, ScrollDirectionListener {

    private int mLastScrollY;
    private int mPreviousFirstVisibleItem;

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        View first = view.getChildAt(0);
        // An empty list has no child, so nothing is reported and the stored state stays as it was.
        if (first == null) {
            return;
        }
        int top = first.getTop();
        if (firstVisibleItem == mPreviousFirstVisibleItem) {
            // With the same first item, a top moving from -20 to -45 means the content went up, so
            // onScrollUp runs; an unchanged top reports nothing.
            if (top < mLastScrollY) {
                onScrollUp();
            } else if (top > mLastScrollY) {
                onScrollDown();
            }
        } else if (firstVisibleItem > mPreviousFirstVisibleItem) {
            onScrollUp();
        } else {
            onScrollDown();
        }
        mLastScrollY = top;
        mPreviousFirstVisibleItem = firstVisibleItem;
    }
}
