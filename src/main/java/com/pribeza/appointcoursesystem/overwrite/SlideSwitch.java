/*
 * A two-state switch that draws a background and a square thumb from optional drawables, falling
 * back to painted shapes. A finished tap flips the state, redraws and reports 1 or 0 to the
 * listener, while setStatus changes the state silently. Its wanted size comes from the on drawable
 * or a 50×30 dp default.
 */
package com.pribeza.appointcoursesystem.overwrite;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.pribeza.appointcoursesystem.R;

/**
 * 滑动开关：点按切换开/关，滑块移到另一端并通知OnSwitchChangedListener（1为开，0为关）；
 * 背景与滑块取switch_on、switch_off、switch_thumb，未给时用默认颜色绘制
 */
public class SlideSwitch extends View {

    public static final int SWITCH_OFF = 0;
    public static final int SWITCH_ON = 1;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private Drawable switchOff, switchOn, switchThumb;
    /**
     * true means on; it picks both the background and the side the thumb sits on.
     */
    private boolean status;
    private OnSwitchChangedListener onSwitchChangedListener;

    public SlideSwitch(Context context) {
        this(context, null);
    }

    public SlideSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SlideSwitch);
        switchOff = a.getDrawable(R.styleable.SlideSwitch_switch_off);
        switchOn = a.getDrawable(R.styleable.SlideSwitch_switch_on);
        switchThumb = a.getDrawable(R.styleable.SlideSwitch_switch_thumb);
        a.recycle();
    }

    /**
     * Sets the position without calling the listener.
     */
    public void setStatus(boolean on) {
        status = on;
        invalidate();
    }

    public void setOnSwitchChangedListener(OnSwitchChangedListener listener) {
        this.onSwitchChangedListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Only the on drawable sets the natural size; with no drawable at density 2 the wanted
        // size is 100×60 px, and resolveSize lets an exact or smaller parent spec override it.
        int w = switchOn != null && switchOn.getIntrinsicWidth() > 0 ? switchOn.getIntrinsicWidth() : (int) (50 * density);
        int h = switchOn != null && switchOn.getIntrinsicHeight() > 0 ? switchOn.getIntrinsicHeight() : (int) (30 * density);
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        Drawable bg = status ? switchOn : switchOff;
        if (bg != null) {
            bg.setBounds(0, 0, w, h);
            bg.draw(canvas);
        } else {
            // Without a background drawable a pill shape is painted, its corner radius half the
            // height.
            paint.setColor(status ? Color.parseColor("#4cd964") : Color.parseColor("#cccccc"));
            rect.set(0, 0, w, h);
            canvas.drawRoundRect(rect, h / 2f, h / 2f, paint);
        }
        // 滑块：开在右端，关在左端
        int left = status ? w - h : 0;
        // The thumb is an h-by-h square, so for a 150×90 view it spans x 0–90 when off and 60–150
        // when on.
        if (switchThumb != null) {
            switchThumb.setBounds(left, 0, left + h, h);
            switchThumb.draw(canvas);
        } else {
            paint.setColor(Color.WHITE);
            // The fallback knob is inset by 2 px inside the thumb square.
            canvas.drawCircle(left + h / 2f, h / 2f, h / 2f - 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every ACTION_UP toggles, wherever the finger lifts; no drag position is tracked.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            status = !status;
            invalidate();
            if (onSwitchChangedListener != null) {
                onSwitchChangedListener.onSwitchChanged(this, status ? SWITCH_ON : SWITCH_OFF);
            }
        }
        // Consuming ACTION_DOWN as well is what lets this view receive the later ACTION_UP.
        return true;
    }

    public interface OnSwitchChangedListener {
        void onSwitchChanged(SlideSwitch obj, int status);
    }
}
