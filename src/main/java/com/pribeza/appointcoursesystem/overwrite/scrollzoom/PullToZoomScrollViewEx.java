/*
 * A ScrollView whose header grows while the user pulls down at the top and returns to its base
 * height on release. The header is either built in the constructor from layout attributes or taken
 * as the first child of the first child after inflation. Scroll changes can shift the header's
 * content at half speed and drive title callbacks for header visibility and for reaching the
 * bottom.
 */
package com.pribeza.appointcoursesystem.overwrite.scrollzoom;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.pribeza.appointcoursesystem.R;

/**
 * 下拉放大头部的ScrollView：内容为竖直LinearLayout，其第一个子View为头部（可由scrollZoomView、
 * scrollHeadView、scrollContentView属性给出布局）；在顶部下拉时头部增高，松手复原；
 * 头部滚出一半时通知visiblesHead，回来时InvisiblesHead，滚到底部时StratLoad
 */
public class PullToZoomScrollViewEx extends ScrollView {

    private static final float FRICTION = 2.0f;// 下拉距离与头部增高之比

    private View mHeaderView;
    private int mHeaderHeight;// 头部原高度
    private boolean isParallax = false;
    /**
     * True while a pull at the top is being tracked; mStartY holds the y where it began.
     */
    private boolean isZooming = false;
    private float mStartY;
    private IChangeTitleLayout mChangeTitleLayout;

    public PullToZoomScrollViewEx(Context context) {
        this(context, null);
    }

    public PullToZoomScrollViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PullToZoomScrollView);
        int headId = a.getResourceId(R.styleable.PullToZoomScrollView_scrollHeadView, 0);
        int zoomId = a.getResourceId(R.styleable.PullToZoomScrollView_scrollZoomView, 0);
        int contentId = a.getResourceId(R.styleable.PullToZoomScrollView_scrollContentView, 0);
        a.recycle();
        // Builds the layout only when at least one attribute is set: a vertical root holding a
        // FrameLayout header, with the head layout stacked over the zoom layout, followed by the
        // content layout.
        if (headId != 0 || zoomId != 0 || contentId != 0) {
            LayoutInflater inflater = LayoutInflater.from(context);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            FrameLayout header = new FrameLayout(context);
            if (zoomId != 0) {
                header.addView(inflater.inflate(zoomId, header, false));
            }
            if (headId != 0) {
                header.addView(inflater.inflate(headId, header, false));
            }
            root.addView(header, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            if (contentId != 0) {
                root.addView(inflater.inflate(contentId, root, false));
            }
            addView(root, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            mHeaderView = header;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Falls back to the first grandchild as the header when the constructor built none.
        if (mHeaderView == null && getChildAt(0) instanceof ViewGroup) {
            mHeaderView = ((ViewGroup) getChildAt(0)).getChildAt(0);
        }
    }

    /**
     * Sizes the header to a 16:9 box across the activity's screen width and turns parallax on.
     */
    public void initSelfView(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int screenWidth = metrics.widthPixels;
        // For width 1080 this gives 9 × 67.5 = 607.5, truncated to 607.
        setHeaderLayoutParams(new LinearLayout.LayoutParams(screenWidth, (int) (9.0F * (screenWidth / 16.0F))));
        setParallax(true);
    }

    /**
     * Only the width and height are taken over, so the header keeps its own parent's params type.
     */
    public void setHeaderLayoutParams(LinearLayout.LayoutParams layoutParams) {
        // Recorded even without a header so later zooms start from it; the header must already
        // have layout params, which are reused and updated.
        mHeaderHeight = layoutParams.height;
        if (mHeaderView != null) {
            ViewGroup.LayoutParams params = mHeaderView.getLayoutParams();
            params.width = layoutParams.width;
            params.height = layoutParams.height;
            mHeaderView.setLayoutParams(params);
        }
    }

    public void setParallax(boolean isParallax) {
        this.isParallax = isParallax;
    }

    public void setChangeTitleLayoutListener(IChangeTitleLayout changeTitleLayout) {
        this.mChangeTitleLayout = changeTitleLayout;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mHeaderView != null) {
            if (mHeaderHeight == 0) {
                // Without a preset height, the header's laid-out height becomes the base on the
                // first touch.
                mHeaderHeight = mHeaderView.getHeight();
            }
            switch (ev.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    if (getScrollY() == 0) {
                        if (!isZooming) {
                            isZooming = true;
                            mStartY = ev.getY();
                        }
                        // Half the finger's travel: starting at y 300 and moving to 500 adds 100
                        // px to the header.
                        int diff = (int) ((ev.getY() - mStartY) / FRICTION);
                        if (diff > 0) {
                            setHeaderHeight(mHeaderHeight + diff);
                            // Consuming the move keeps the ScrollView from scrolling while the
                            // header stretches.
                            return true;
                        }
                        // Dragging back to or above the start restores the base height.
                        setHeaderHeight(mHeaderHeight);
                        // 手指回到起点之上时，下次下拉重新计起点
                        isZooming = diff == 0;
                    } else {
                        // Leaving the top ends tracking, so the next pull at the top records a new
                        // start.
                        isZooming = false;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (isZooming) {
                        isZooming = false;
                        setHeaderHeight(mHeaderHeight);
                    }
                    break;
                default:
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams params = mHeaderView.getLayoutParams();
        // Skipping an unchanged height avoids a layout request on every move.
        if (params.height != height) {
            params.height = height;
            mHeaderView.setLayoutParams(params);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mHeaderView == null) {
            return;
        }
        // With t = 200 the header content is scrolled to -100, so it moves down half as far as the
        // header moves up.
        if (isParallax) {
            // 头部内容以一半速度滚出，仍裁在头部范围内
            mHeaderView.scrollTo(mHeaderView.getScrollX(), -t / 2);
        }
        // None of the callbacks, including the bottom check, run without a listener.
        if (mChangeTitleLayout != null) {
            // With a 600 px header, visiblesHead runs from t = 300 on and InvisiblesHead below
            // that; one of them fires on every scroll change.
            if (t >= mHeaderView.getHeight() / 2) {
                mChangeTitleLayout.visiblesHead();
            } else {
                mChangeTitleLayout.InvisiblesHead();
            }
            // 滚动到底端
            if (t + getHeight() >= computeVerticalScrollRange()) {
                mChangeTitleLayout.StratLoad();
            }
        }
    }

    public interface IChangeTitleLayout {
        void visiblesHead();

        void InvisiblesHead();

        void StratLoad();
    }
}
