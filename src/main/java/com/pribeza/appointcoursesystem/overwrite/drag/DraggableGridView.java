/*
 * Lays children out as a photo grid: index 0 fills a full-width cover cell half as tall as it is
 * wide, and later indexes fill rows of three square cells below it. A long press starts dragging
 * the cell under the finger, which is then drawn on top and follows the finger. On release the
 * child and its photo move to the cell under the finger and the listener gets the reordered list.
 * Cell geometry depends only on the measured width and the 8 dp gap.
 */
package com.pribeza.appointcoursesystem.overwrite.drag;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.pribeza.appointcoursesystem.xxcobj.xxcphoto;

import java.util.ArrayList;

/**
 * 可拖动排序的照片格子：第一张为整行宽的封面，其余每行三格；长按拖动一张放到另一格后
 * 重新排列子View和照片列表，并通过OnRearrangeListener返回新顺序
 */
public class DraggableGridView extends ViewGroup {

    private static final int COLUMNS = 3;

    private int gap;// 格子间距
    private int childWidth, childHeight;
    private int firstWidth, firstHeight;
    private int dragged = -1;// 正在拖动的子View下标
    private int downX, downY;
    private ArrayList<xxcphoto> photos;
    private OnRearrangeListener onRearrangeListener;

    /**
     * Posted on touch-down with the system long-press delay; when it runs, the drag starts at the
     * down position, not the current one, and disallowing parent interception keeps a scrolling
     * parent from taking the gesture mid-drag.
     */
    private final Runnable startDrag = new Runnable() {
        @Override
        public void run() {
            dragged = getIndexFromCoor(downX, downY);
            if (dragged != -1) {
                getChildAt(dragged).setAlpha(0.7f);
                getParent().requestDisallowInterceptTouchEvent(true);
                invalidate();
            }
        }
    };

    public DraggableGridView(Context context) {
        this(context, null);
    }

    public DraggableGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = (int) (8 * getResources().getDisplayMetrics().density);
        // 测量前先按屏幕宽度估算格子大小
        computeSizes(getResources().getDisplayMetrics().widthPixels);
        // Needed for getChildDrawingOrder to be consulted at all.
        setChildrenDrawingOrderEnabled(true);
    }

    public void setxxcphotos(ArrayList<xxcphoto> photos) {
        this.photos = photos;
    }

    public void setOnRearrangeListener(OnRearrangeListener onRearrangeListener) {
        this.onRearrangeListener = onRearrangeListener;
    }

    public int getSize() {
        return getChildCount();
    }

    public int getFistchildWidth() {
        return firstWidth;
    }

    public int getFistchildheight() {
        return firstHeight;
    }

    public int getChildWith() {
        return childWidth;
    }

    public int getChildHeight() {
        return childHeight;
    }

    private void computeSizes(int width) {
        // With width 1080 and a 24 px gap: the cover is 1032×516, and each small cell is (1080 − 4
        // × 24) / 3 = 328 px square.
        firstWidth = width - 2 * gap;
        firstHeight = firstWidth / 2;
        childWidth = (width - (COLUMNS + 1) * gap) / COLUMNS;
        childHeight = childWidth;
    }

    /**
     * Cell of the given index: index 0 is the cover row, the rest fill rows of three below it.
     */
    private Rect getCellRect(int index) {
        if (index == 0) {
            return new Rect(gap, gap, gap + firstWidth, gap + firstHeight);
        }
        // For index 4 with the sizes above: col 0, row 1, so left = 24 and top = 48 + 516 + 352 =
        // 916.
        int col = (index - 1) % COLUMNS;
        int row = (index - 1) / COLUMNS;
        int left = gap + col * (childWidth + gap);
        int top = 2 * gap + firstHeight + row * (childHeight + gap);
        return new Rect(left, top, left + childWidth, top + childHeight);
    }

    /**
     * Returns the first cell containing the point, or -1 for gaps, edges and positions past the
     * last child.
     */
    private int getIndexFromCoor(int x, int y) {
        for (int i = 0; i < getChildCount(); i++) {
            if (getCellRect(i).contains(x, y)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        computeSizes(width);
        for (int i = 0; i < getChildCount(); i++) {
            Rect r = getCellRect(i);
            // Children are forced to exactly their cell size, whatever their own layout params
            // say.
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(r.width(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(r.height(), MeasureSpec.EXACTLY));
        }
        // The height ends one gap below the last cell; with one child in the example this is 24 +
        // 516 + 24 = 564.
        int height = getChildCount() == 0 ? 0 : getCellRect(getChildCount() - 1).bottom + gap;
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            // The dragged child is skipped so a layout pass during the drag does not snap it back
            // into its cell.
            if (i != dragged) {
                Rect rect = getCellRect(i);
                getChildAt(i).layout(rect.left, rect.top, rect.right, rect.bottom);
            }
        }
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        // 拖动中的子View最后绘制，显示在最上层
        if (dragged == -1 || dragged >= childCount) {
            return i;
        }
        if (i == childCount - 1) {
            return dragged;
        }
        return i >= dragged ? i + 1 : i;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) ev.getX();
                downY = (int) ev.getY();
                postDelayed(startDrag, ViewConfiguration.getLongPressTimeout());
                break;
            case MotionEvent.ACTION_MOVE:
                cancelLongPressIfMoved(ev);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(startDrag);
                break;
            default:
                break;
        }
        // Once the runnable has set dragged, intercepting routes the rest of the gesture to
        // onTouchEvent.
        return dragged != -1;
    }

    /**
     * The long press was already scheduled by onInterceptTouchEvent on ACTION_DOWN.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int x = (int) ev.getX(), y = (int) ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (dragged != -1) {
                    // 拖动的格子中心跟随手指
                    View child = getChildAt(dragged);
                    int w = child.getWidth(), h = child.getHeight();
                    // Laying the child out directly moves it without a layout pass; onLayout
                    // leaves it alone until the drop.
                    child.layout(x - w / 2, y - h / 2, x + w / 2, y + h / 2);
                } else {
                    cancelLongPressIfMoved(ev);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(startDrag);
                if (dragged != -1) {
                    int from = dragged;
                    getChildAt(from).setAlpha(1f);
                    // dragged is cleared before requestLayout so the next onLayout puts this child
                    // back into a cell.
                    dragged = -1;
                    int to = getIndexFromCoor(x, y);
                    if (to != -1 && to != from) {
                        rearrange(from, to);
                    }
                    requestLayout();
                }
                return true;
            default:
                return true;
        }
    }

    private void cancelLongPressIfMoved(MotionEvent ev) {
        // Moving farther than the system touch slop on either axis before the delay ends cancels
        // the pending drag.
        int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        if (Math.abs(ev.getX() - downX) > slop || Math.abs(ev.getY() - downY) > slop) {
            removeCallbacks(startDrag);
        }
    }

    /**
     * Moves the child and its photo from one index to another and reports the new order.
     */
    private void rearrange(int from, int to) {
        View child = getChildAt(from);
        // addView's index counts after the removal, so moving from 0 to 3 with five children
        // leaves the child at index 3 and shifts the old 1–3 down by one.
        removeViewAt(from);
        addView(child, to);
        // The photo list moves by the same remove-then-insert rule; it and the listener are
        // touched only when both indexes lie within the list.
        if (photos != null && from < photos.size() && to < photos.size()) {
            photos.add(to, photos.remove(from));
            if (onRearrangeListener != null) {
                onRearrangeListener.onRearrange(photos);
            }
        }
    }
}
