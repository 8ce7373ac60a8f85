/*
 * ListView with pull-to-refresh and load-more. onTouchEvent makes the XListViewHeader taller while
 * the list is at its first position, and on release starts a refresh if the header is taller than
 * mRefreshHeight. onScrollStateChanged asks for more rows when scrolling stops on the last row.
 * mPullRefreshing and mPullLoading block repeated requests until the caller calls setLoadFinish,
 * and scroll events are passed on to an optional ScrollDirectionDetector.
 */
package com.pribeza.appointcoursesystem.overwrite;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;

import com.pribeza.appointcoursesystem.overwrite.scrolllistview.ScrollDirectionDetector;
import com.pribeza.appointcoursesystem.overwrite.scrolllistview.ScrollDirectionListener;

/**
 * 下拉刷新、滑到底部加载更多的ListView：头部为XListViewHeader，
 * 下拉超过刷新高度松手调onRefresh，停在最后一项时调onLoadMore，setLoadFinish结束两者
 */
public class ListViewXML extends ListView implements AbsListView.OnScrollListener {

    /**
     * For example, a 90 px finger move adds 50 px to the header.
     */
    private static final float OFFSET_RADIO = 1.8f;// 手指移动距离与头部增高之比

    private XListViewHeader mHeaderView;
    private int mRefreshHeight;// 头部超过此高度松手即刷新
    /**
     * -1 means no touch is being tracked. onTouchEvent sets it from the first event it sees, so a
     * move that arrives without a down still has a starting point.
     */
    private float mLastY = -1;
    private boolean mPullRefreshing = false;
    private boolean mPullLoading = false;
    private IXListViewListener mListViewListener;
    private ScrollDirectionDetector mDirectionDetector;

    public ListViewXML(Context context) {
        this(context, null);
    }

    public ListViewXML(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHeaderView = new XListViewHeader(context);
        addHeaderView(mHeaderView, null, false);
        // 60 dp in pixels: a density of 3.0 gives 180 px.
        mRefreshHeight = (int) (60 * getResources().getDisplayMetrics().density);
        super.setOnScrollListener(this);
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListViewListener = listener;
    }

    /**
     * A plain ScrollDirectionListener is wrapped in a detector that forwards both directions.
     */
    public void setScrollDirectionListener(final ScrollDirectionListener listener) {
        if (listener instanceof ScrollDirectionDetector) {
            mDirectionDetector = (ScrollDirectionDetector) listener;
        } else {
            mDirectionDetector = new ScrollDirectionDetector() {
                @Override
                public void onScrollUp() {
                    listener.onScrollUp();
                }

                @Override
                public void onScrollDown() {
                    listener.onScrollDown();
                }
            };
        }
    }

    /**
     * 结束下拉刷新与加载更多：停止头部动画并收起头部
     */
    public void setLoadFinish() {
        if (mPullRefreshing) {
            mPullRefreshing = false;
            mHeaderView.clearImageAnimation();
            mHeaderView.setState(XListViewHeader.STATE_NORMAL);
            resetHeaderHeight();
        }
        // Load-more is always cleared, but the header is only collapsed when a refresh was
        // running.
        mPullLoading = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // The header grows on downward moves and, once it is visible, also shrinks on
                // upward ones, since deltaY is negative when the finger moves up.
                if (getFirstVisiblePosition() == 0 && (mHeaderView.getVisiableHeight() > 0 || deltaY > 0)) {
                    updateHeaderHeight(deltaY / OFFSET_RADIO);
                }
                break;
            default:
                // Every other action, including up and cancel, ends tracking.
                mLastY = -1;
                if (getFirstVisiblePosition() == 0) {
                    // A refresh starts only once per pull, and only if the header is past
                    // mRefreshHeight at release. resetHeaderHeight then snaps the header to the
                    // refresh height or to 0.
                    if (!mPullRefreshing && mHeaderView.getVisiableHeight() > mRefreshHeight) {
                        mPullRefreshing = true;
                        mHeaderView.setState(XListViewHeader.STATE_REFRESHING);
                        if (mListViewListener != null) {
                            mListViewListener.onRefresh();
                        }
                    }
                    resetHeaderHeight();
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void updateHeaderHeight(float delta) {
        // The cast drops the fraction: a 1 px finger move gives delta 0.55, which adds nothing.
        mHeaderView.setVisiableHeight((int) delta + mHeaderView.getVisiableHeight());
        mHeaderView.setImagesetRotation(delta);
        if (!mPullRefreshing) {
            mHeaderView.setState(mHeaderView.getVisiableHeight() > mRefreshHeight
                    ? XListViewHeader.STATE_READY : XListViewHeader.STATE_NORMAL);
        }
        setSelection(0);
    }

    /**
     * 松手后头部收起；刷新中保留刷新高度
     */
    private void resetHeaderHeight() {
        int height = mHeaderView.getVisiableHeight();
        // While refreshing, a header at or below the refresh height is left as it is rather than
        // grown to mRefreshHeight.
        if (mPullRefreshing && height <= mRefreshHeight) {
            return;
        }
        mHeaderView.setVisiableHeight(mPullRefreshing ? mRefreshHeight : 0);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The list must hold more rows than headers, so a list holding only the header never asks
        // for more, and the last visible position must be the final row.
        if (scrollState == SCROLL_STATE_IDLE && !mPullLoading && !mPullRefreshing && mListViewListener != null
                && getCount() > getHeaderViewsCount() && getLastVisiblePosition() == getCount() - 1) {
            mPullLoading = true;
            mListViewListener.onLoadMore();
        }
        if (mDirectionDetector != null) {
            mDirectionDetector.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mDirectionDetector != null) {
            mDirectionDetector.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }
}
