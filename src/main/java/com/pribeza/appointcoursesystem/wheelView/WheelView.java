/*
 * A vertical picker that draws adapter items itself rather than as child views. onDraw asks the
 * adapter for views around currentItem, measures and draws each one shifted by scrollingOffset,
 * then draws two lines around the middle row. Drags go through a GestureDetector into doScroll,
 * while flings and the final snap run through a Scroller that computeScroll reads each frame.
 * doScroll keeps currentItem and scrollingOffset in step. Scroll listeners hear start once when a
 * drag begins and finish once after the snap ends, and click listeners get the index under a tap.
 */
package com.pribeza.appointcoursesystem.wheelView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.pribeza.appointcoursesystem.wheelView.adapter.WheelViewAdapter;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 滚轮控件：竖直拖动或甩动各项，松手后停在最近一项；滚动开始、结束时通知OnWheelScrollListener，
 * 点击某项时通知OnWheelClickedListener
 */
public class WheelView extends View {

    /**
     * Duration in ms of the snap back to the nearest row.
     */
    private static final int JUSTIFY_DURATION = 300;

    private WheelViewAdapter viewAdapter;
    private int visibleItems = 5;
    private int currentItem = 0;
    private int scrollingOffset = 0;// 当前项偏离中间的像素，正值为内容下移
    /**
     * 0 means not yet measured; getItemHeight fills it from the first item, and setViewAdapter
     * clears it.
     */
    private int itemHeight = 0;
    private boolean isScrollingPerformed;
    private boolean isAnimating;// 甩动或复位进行中
    private boolean isJustifying;// 正在复位到最近一项
    /**
     * The Scroller's y from the previous frame, so doScroll receives only each frame's change.
     * Flings and snaps both start at y 0, so it is reset to 0 before each one.
     */
    private int lastScrollY;

    private final Scroller scroller;
    private final GestureDetector gestureDetector;
    private final LinearLayout itemsParent;// 仅作适配器创建项时的parent，不显示
    private final List<View> itemViews = new ArrayList<View>();// 各显示位置复用的项
    private final Paint linePaint = new Paint();
    private final List<OnWheelScrollListener> scrollingListeners = new LinkedList<OnWheelScrollListener>();
    private final List<OnWheelClickedListener> clickingListeners = new LinkedList<OnWheelClickedListener>();

    private final GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            // Stops any fling or snap so a touch catches the wheel where it is. Returning true is
            // what makes the detector deliver the later scroll and fling callbacks.
            scroller.forceFinished(true);
            isAnimating = false;
            isJustifying = false;
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            startScrolling();
            // distanceY is the previous y minus the current y, so a finger moving down 10 px gives
            // -10, which is negated to doScroll(10) and moves the items down.
            doScroll((int) -distanceY);
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            lastScrollY = 0;
            // The bounds are left wide open so the Scroller does not stop the fling itself; the
            // list ends are handled by doScroll's clamp and computeScroll. Setting isAnimating
            // here, inside ACTION_UP handling, keeps onTouchEvent from snapping before the fling
            // runs.
            scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -0x7FFFFFFF, 0x7FFFFFFF);
            isAnimating = true;
            invalidate();
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // Taps are ignored while a drag is still marked as in progress.
            if (!isScrollingPerformed) {
                int h = getItemHeight();
                int distance = (int) e.getY() - getHeight() / 2;
                // The distance from the centre is rounded to whole rows. With h = 40, a tap 50 px
                // below gives (50 + 20) / 40 = 1, the next item. A tap 10 px above gives (-10 -
                // 20) / 40 = 0, because int division truncates, so it selects the current item.
                int item = currentItem + (distance + (distance > 0 ? h / 2 : -h / 2)) / h;
                if (item >= 0 && item < viewAdapter.getItemsCount()) {
                    for (OnWheelClickedListener listener : clickingListeners) {
                        listener.onItemClicked(WheelView.this, item);
                    }
                }
            }
            return true;
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, gestureListener);
        // With long press off, a finger held still and then moved still produces scroll events
        // instead of being taken as a long press.
        gestureDetector.setIsLongpressEnabled(false);
        // Never attached or drawn; it only serves as the parent argument the adapter receives.
        itemsParent = new LinearLayout(context);
        linePaint.setColor(0xFFCCCCCC);
    }

    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        this.viewAdapter = viewAdapter;
        // The new adapter's rows may differ, so the cached height and reused views are dropped.
        // requestLayout lets onMeasure size the view from the new first item.
        itemHeight = 0;
        itemViews.clear();
        requestLayout();
        invalidate();
    }

    /**
     * 设置可见的行数
     */
    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Selects the index at once, without scrolling or telling the listeners. It is kept within
     * the adapter's items.
     */
    public void setCurrentItem(int index) {
        // Trace: with 10 items, 12 becomes 9. With no adapter only the lower bound applies, so -3
        // becomes 0 and 99 stays 99. With an empty adapter, the index becomes -1 and is then
        // raised to 0.
        if (viewAdapter != null && index >= viewAdapter.getItemsCount()) {
            index = viewAdapter.getItemsCount() - 1;
        }
        currentItem = Math.max(index, 0);
        scrollingOffset = 0;
        invalidate();
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public void addClickingListener(OnWheelClickedListener listener) {
        clickingListeners.add(listener);
    }

    /**
     * 取第index项的视图放在显示位置slot（复用该位置上次的视图）
     */
    private View obtainItem(int slot, int index) {
        // Pads the list with nulls so get(slot) is valid. A null cached view tells the adapter to
        // create a new one.
        while (itemViews.size() <= slot) {
            itemViews.add(null);
        }
        // Slots follow screen positions, not item indexes, so while the wheel scrolls each slot's
        // view is rebound to whichever item now sits there.
        View view = viewAdapter.getItem(index, itemViews.get(slot), itemsParent);
        itemViews.set(slot, view);
        return view;
    }

    private int getItemHeight() {
        // The first item, measured UNSPECIFIED, sets the row height for every row. Until that is
        // possible, the fallback is the view height divided by visibleItems, at least 1, so
        // doScroll and the tap math never divide by zero.
        if (itemHeight == 0 && viewAdapter != null && viewAdapter.getItemsCount() > 0) {
            View view = obtainItem(0, 0);
            if (view != null) {
                view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                itemHeight = view.getMeasuredHeight();
            }
        }
        if (itemHeight > 0) {
            return itemHeight;
        }
        return Math.max(getHeight() / visibleItems, 1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // The view asks for rows × row height, e.g. 5 × 48 = 240 px, but an exact or at-most
        // parent size can override it through resolveSize.
        int height = resolveSize(getItemHeight() * visibleItems, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return;
        }
        int h = getItemHeight();
        int center = getHeight() / 2;
        // One extra row is drawn beyond each visible edge so that partly scrolled rows appear.
        // With 5 visible, half is 3, so items current−3..current+3 fill slots 0..6.
        int half = visibleItems / 2 + 1;
        int slot = 0;
        for (int i = currentItem - half; i <= currentItem + half; i++, slot++) {
            if (i < 0 || i >= viewAdapter.getItemsCount()) {
                continue;
            }
            View view = obtainItem(slot, i);
            if (view == null) {
                continue;
            }
            view.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
            view.layout(0, 0, getWidth(), h);
            canvas.save();
            // With h = 40 and height 200, the next item at offset 10 is drawn from 100 − 20 + 40 +
            // 10 = 130.
            canvas.translate(0, center - h / 2 + (i - currentItem) * h + scrollingOffset);
            view.draw(canvas);
            canvas.restore();
        }
        // 中间选中项的上下分隔线
        canvas.drawLine(0, center - h / 2, getWidth(), center - h / 2, linePaint);
        canvas.drawLine(0, center + h / 2, getWidth(), center + h / 2, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches are consumed even when the wheel is disabled or empty.
        if (!isEnabled() || viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return true;
        }
        gestureDetector.onTouchEvent(event);
        int action = event.getAction();
        // If no fling started, the wheel snaps now. After a fling, computeScroll calls justify
        // once the fling ends. A plain tap leaves the offset at 0, so justify only calls
        // finishScrolling.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && !isAnimating) {
            justify();
        }
        return true;
    }

    /**
     * Moves the items by delta pixels, changing the current item as they pass the middle. The
     * ends stop half an item past; returns true when an end was reached.
     */
    private boolean doScroll(int delta) {
        int h = getItemHeight();
        scrollingOffset += delta;
        // Trace with h = 40 at item 5: delta +50 gives offset 50, which rounds to 1 row, so the
        // wheel moves to item 4 with offset 10. At item 0 the index cannot fall, so the offset of
        // 50 is clamped to 20 and true is returned. Rounding keeps |offset| at h/2 or less
        // elsewhere, so the clamp only triggers at the ends.
        int items = Math.round((float) scrollingOffset / h);
        int pos = Math.max(0, Math.min(viewAdapter.getItemsCount() - 1, currentItem - items));
        scrollingOffset -= (currentItem - pos) * h;
        currentItem = pos;
        boolean atEnd = false;
        if (scrollingOffset > h / 2) {
            scrollingOffset = h / 2;
            atEnd = true;
        } else if (scrollingOffset < -h / 2) {
            scrollingOffset = -h / 2;
            atEnd = true;
        }
        invalidate();
        return atEnd;
    }

    /**
     * 复位到最近一项，完成后结束滚动
     */
    private void justify() {
        if (scrollingOffset != 0) {
            lastScrollY = 0;
            // The snap scrolls by −offset: an offset of 15 runs the Scroller from 0 to −15, so
            // doScroll brings the offset back to 0. isJustifying makes computeScroll finish
            // afterwards instead of snapping again.
            scroller.startScroll(0, 0, 0, -scrollingOffset, JUSTIFY_DURATION);
            isAnimating = true;
            isJustifying = true;
            invalidate();
        } else {
            finishScrolling();
        }
    }

    @Override
    public void computeScroll() {
        if (!isAnimating) {
            return;
        }
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            // A fling that hits the first or last item is stopped at once instead of running on
            // against the clamp; during a snap the clamp result is ignored.
            if (doScroll(y - lastScrollY) && !isJustifying) {
                scroller.forceFinished(true);
            }
            lastScrollY = y;
            // Each frame's redraw calls computeScroll again, which keeps the animation going until
            // the Scroller finishes.
            postInvalidateOnAnimation();
            return;
        }
        // Control runs fling, then justify, then finishScrolling, so listeners hear finish only
        // after the wheel rests on a row.
        isAnimating = false;
        if (isJustifying) {
            isJustifying = false;
            finishScrolling();
        } else {
            justify();
        }
    }

    /**
     * onScroll fires for every move; the flag limits onScrollingStarted to once per gesture.
     */
    private void startScrolling() {
        if (!isScrollingPerformed) {
            isScrollingPerformed = true;
            for (OnWheelScrollListener listener : scrollingListeners) {
                listener.onScrollingStarted(this);
            }
        }
    }

    /**
     * Finish is sent only if start was sent, so a tap alone notifies no scroll listener.
     */
    private void finishScrolling() {
        if (isScrollingPerformed) {
            isScrollingPerformed = false;
            for (OnWheelScrollListener listener : scrollingListeners) {
                listener.onScrollingFinished(this);
            }
        }
        invalidate();
    }
}
