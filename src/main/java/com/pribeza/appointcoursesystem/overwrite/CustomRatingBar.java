/*
 * Draws a row of mNumStars star bitmaps, orange for the filled part of the rating and gray for the
 * rest, and splits one star where the rating is fractional. The constructor reads the indicator
 * flag, rating and star count from styled attributes. init then scales both bitmaps to dimension
 * resources, and onMeasure sizes the view from the gray bitmap and the star count. When the view
 * is not an indicator, touches set a whole-star rating through setRating(float, boolean), which
 * clamps the value, redraws and notifies the listener.
 */
package com.pribeza.appointcoursesystem.overwrite;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.utils.ImageUtil;

public class CustomRatingBar extends View {

    /**
     * Can hold fractional values for display. Touch input only produces whole numbers from 1 to
     * mNumStars, and the attribute default of -1 draws every star gray.
     */
    private float mRating = 0;

    /**
     * When true, the view ignores touches and only displays the rating.
     */
    private boolean mIndicator;

    private int mNumStars;

    private OnRatingBarChangeListener mOnRatingBarChangeListener;

    /**
     * The scaled orange bitmap, drawn for the filled part of the rating.
     */
    Bitmap drawables;
    Context mContext;

    /**
     * The scaled gray bitmap. It also supplies the unit width for measuring and for mapping
     * touches.
     */
    Bitmap progressBackground;
    /**
     * Star cell width in pixels. drawStar spaces the stars by this value, not by the bitmap width.
     */
    int drawableWith;
    int drawableHeight;

    private float slidePosition;

    public CustomRatingBar(Context context) {
        this(context, null);
    }

    public CustomRatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.customRatingBarStyle);
    }

    public CustomRatingBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Values are read by index into R.styleable.CustomRatingBar: 0 is the indicator flag
        // (default false), 1 is the rating (default -1) and 2 is the star count (default 5).
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.CustomRatingBar, defStyle, 0);
        boolean indicator = a.getBoolean(0,
                false);
        float rating = a.getFloat(1, -1);
        int numStar = a
                .getInt(2, 5);
        a.recycle();
        setIndicator(indicator);
        // Uses the private setter, so the initial rating is neither clamped nor reported to the
        // listener.
        setRating(rating);
        setNumStars(numStar);
        init(context);
    }

    @SuppressLint("NewApi")
    private void init(Context context) {
        this.mContext = context;
        drawableWith = (int) getResources().getDimension(R.dimen.DIMEN_88PX);
        drawableHeight = (int) getResources().getDimension(R.dimen.DIMEN_48PX);
        Resources res = getResources();
        // Both bitmaps are requested at the same width and height, which the partial-star overlay
        // lines up against.
        drawables = ImageUtil.zoomBitmap(BitmapFactory.decodeResource(res, R.drawable.icon_star_orange), drawableWith, drawableHeight);
        progressBackground = ImageUtil.zoomBitmap(BitmapFactory.decodeResource(res, R.drawable.icon_star_gray), drawableWith, drawableHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < mNumStars; i++) {
            drawStar(canvas, i);
        }
    }

    /**
     * Chooses full orange, a split star, or full gray for the star at this position. Example with
     * pd 88 and rating 2.5: positions 0 and 1 are full orange. Position 2 has stop 0.5, so its
     * left 44 px stay orange and gray covers x 220 to 264. Position 3 has stop -0.5 and is drawn
     * gray.
     */
    private void drawStar(Canvas canvas, int position) {
        int pd = drawableWith;

        float rating = this.mRating;
        float stop = rating - position;
        // The strict comparison sends an exact whole rating to the split branch. Rating 3 at
        // position 2 gives stop 1, front 88 and back 0, so only orange is drawn.
        if (position + 1 < rating) {
            canvas.drawBitmap(drawables, pd * position, 0f, null);
        } else {
            if (stop > 0 && stop <= 1) {
                int lengthFront_PROGRESS = (int) (pd * stop);
                int lengthBack_PROGRESS = pd - lengthFront_PROGRESS;
                // The whole orange star is drawn first, and the right part is then covered with
                // gray.
                if (lengthFront_PROGRESS > 0) {
                    canvas.drawBitmap(drawables, pd * position, 0f, null);
                }
                if (lengthBack_PROGRESS > 0) {
                    // Copies the gray bitmap's right slice to the same x offset inside the cell,
                    // so the orange left part stays visible.
                    canvas.drawBitmap(progressBackground,
                            new Rect(lengthFront_PROGRESS, 0, pd, progressBackground.getHeight()),
                            new Rect(pd * position + lengthFront_PROGRESS, 0, pd * position + pd, progressBackground.getHeight()),
                            null);
                }
            } else {
                // Reached when stop is 0 or less, meaning the star lies at or beyond the rating;
                // any negative rating also lands here.
                canvas.drawBitmap(progressBackground, pd * position, 0f, null);
            }
        }
    }

    @SuppressLint("NewApi")
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = 0;
        int h = 0;
        // When the gray bitmap is null, the size from super.onMeasure is kept.
        if (progressBackground != null) {
            // Example: an 88-px-wide gray bitmap and 5 stars request a 440 px width, which
            // resolveSizeAndState then fits to the parent's spec.
            w = progressBackground.getWidth() * mNumStars;
            h = progressBackground.getHeight();
            setMeasuredDimension(
                    resolveSizeAndState(w, widthMeasureSpec, 0),
                    resolveSizeAndState(h, heightMeasureSpec, 0));
        }
    }

    /**
     * Clamps only the upper end: 7 with 5 stars becomes 5, while negative values pass through. It
     * always redraws and notifies, even when the value is unchanged.
     */
    void setRating(float rating, boolean fromUser) {
        if (rating > mNumStars) {
            mRating = mNumStars;
        } else {
            mRating = rating;
        }
        invalidate();
        dispatchRatingChange(fromUser);
    }

    void dispatchRatingChange(boolean fromUser) {
        if (mOnRatingBarChangeListener != null) {
            mOnRatingBarChangeListener.onRatingChanged(this, getRating(),
                    fromUser);
        }
    }

    public void setOnRatingBarChangeListener(
            OnRatingBarChangeListener listener) {
        mOnRatingBarChangeListener = listener;
    }

    public OnRatingBarChangeListener getOnRatingBarChangeListener() {
        return mOnRatingBarChangeListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true for every event while interactive keeps the MOVE and UP events coming
        // after DOWN. An indicator returns false and lets events pass to the parent.
        boolean handled = false;
        if (!mIndicator) {
            handled = true;
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_MOVE:
                    // Example: a gray width of 88 and x of 200 give 2.27, which truncates to 2, so
                    // the rating becomes 3. Any x left of the view gives rating 1, so touch cannot
                    // reach 0.
                    slidePosition = getRelativePosition(event.getX());
                    int position = (int) slidePosition;
                    position += 1;
                    // Comparing before setting fires the listener once per whole-star change
                    // rather than on every MOVE.
                    if (position != mRating) {
                        setRating(position, true);
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    break;
                default:
                    break;
            }
        }
        return handled;
    }

    private float getRelativePosition(float x) {
        // Clamped to [0, mNumStars - 1] so the derived rating stays within 1..mNumStars. This
        // needs progressBackground to be non-null.
        float raw = x / progressBackground.getWidth();
        float mid = Math.max(raw, 0);
        float res = Math.min(mid, mNumStars - 1);
        return res;
    }

    /**
     * Receives the rating after each setRating(float, boolean) call. Touch updates pass true for
     * fromUser.
     */
    public interface OnRatingBarChangeListener {
        void onRatingChanged(CustomRatingBar ratingBar, float rating,
                             boolean fromUser);
    }

    /**
     * @param mNumStars the mNumStars to set
     */
    private void setNumStars(int mNumStars) {
        this.mNumStars = mNumStars;
    }

    /**
     * @param mRating the mRating to set
     */
    private void setRating(float mRating) {
        // A plain assignment with no clamp, redraw or listener call. It is called from the
        // constructor only.
        this.mRating = mRating;
    }

    /**
     * @param mIndicator the mIndicator to set
     */
    private void setIndicator(boolean mIndicator) {
        this.mIndicator = mIndicator;
    }

    /**
     * @return the mRating
     */
    public float getRating() {
        return mRating;
    }
}
