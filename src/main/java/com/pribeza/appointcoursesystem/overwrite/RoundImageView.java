/*
 * Clips the normal ImageView drawing to a circle or a rounded rectangle chosen by the type
 * attribute, and center-crops the image so it fills that shape. Each onDraw rebuilds the clip path
 * from the current size, so the shape follows any resize.
 */
package com.pribeza.appointcoursesystem.overwrite;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

import com.pribeza.appointcoursesystem.R;

/**
 * 圆形或圆角图片：type为0时裁成圆形，为1时裁成半径borderRadius的圆角矩形
 */
public class RoundImageView extends ImageView {

    public static final int TYPE_CIRCLE = 0;
    public static final int TYPE_ROUND = 1;

    /**
     * Reused across draws so onDraw allocates nothing; it has to be reset before each rebuild.
     */
    private final Path clipPath = new Path();
    private final RectF rect = new RectF();
    private int type;
    private int borderRadius;

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both attributes are read only here; at density 3 the 10dp default radius becomes 30 px.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView);
        // 默认圆角10dp
        borderRadius = a.getDimensionPixelSize(R.styleable.RoundImageView_borderRadius,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()));
        type = a.getInt(R.styleable.RoundImageView_type, TYPE_CIRCLE);
        a.recycle();
        setScaleType(ScaleType.CENTER_CROP);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        clipPath.reset();
        if (type == TYPE_ROUND) {
            rect.set(0, 0, getWidth(), getHeight());
            clipPath.addRoundRect(rect, borderRadius, borderRadius, Path.Direction.CW);
        } else {
            // The radius is half the shorter side, so a 200×120 view gets a circle of radius 60
            // centered at (100, 60).
            clipPath.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        }
        // Save and restore limit the clip to this view's own drawing and undo it afterward.
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
