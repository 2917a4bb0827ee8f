package com.jalmenex.project.view.seekBar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

import com.jalmenex.project.R;

/**
 * A seek bar from min to max in sectionCount equal sections, the progress snapping to a section
 * mark. Section labels can be customised; the listener hears every change, the value when the
 * finger lifts, and the final value.
 */
public class BubbleSeekBar extends View {
    /** The thumb's radius, in pixels. */
    private static final float THUMB_RADIUS = 12f;
    /** How far below the track a section label's baseline lies, in pixels. */
    private static final float LABEL_OFFSET = 36f;
    private float mMin;
    private float mMax;
    private int mSectionCount;
    private float mProgress;
    private SparseArray<String> mSectionTexts = new SparseArray<>();
    private OnProgressChangedListener mListener;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BubbleSeekBar(Context context) {
        this(context, null);
    }

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BubbleSeekBar);
        mMin = a.getFloat(R.styleable.BubbleSeekBar_bsb_min, 0f);
        mMax = a.getFloat(R.styleable.BubbleSeekBar_bsb_max, 100f);
        mSectionCount = Math.max(1, a.getInt(R.styleable.BubbleSeekBar_bsb_section_count, 10));
        mProgress = a.getFloat(R.styleable.BubbleSeekBar_bsb_progress, mMin);
        a.recycle();
        mPaint.setTextSize(24f);
        // each label stands centred under its section mark
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public int getProgress() {
        return Math.round(mProgress);
    }

    public float getProgressFloat() {
        return mProgress;
    }

    public void setProgress(float progress) {
        mProgress = Math.max(mMin, Math.min(mMax, progress));
        if (mListener != null) {
            mListener.onProgressChanged(this, getProgress(), mProgress, false);
            mListener.getProgressOnFinally(this, getProgress(), mProgress, false);
        }
        invalidate();
    }

    public void setCustomSectionTextArray(CustomSectionTextArray customSectionTextArray) {
        mSectionTexts = customSectionTextArray.onCustomize(mSectionCount, mSectionTexts);
        // the labels make the bar taller
        requestLayout();
        invalidate();
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        if (width <= 0) {
            return false;
        }
        float fraction = Math.max(0f, Math.min(1f, (event.getX() - getPaddingLeft()) / width));
        float step = (mMax - mMin) / mSectionCount;
        float value = mMin + Math.round(fraction * mSectionCount) * step;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                mProgress = value;
                if (mListener != null) {
                    mListener.onProgressChanged(this, getProgress(), mProgress, true);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                mProgress = value;
                if (mListener != null) {
                    mListener.getProgressOnActionUp(this, getProgress(), mProgress);
                    mListener.getProgressOnFinally(this, getProgress(), mProgress, true);
                }
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * As wide as it is given (a bar spans its row); as high as what onDraw puts around the track,
     * which runs through the middle: the thumb above and below it, the labels' baseline and descent
     * below it (and as much room above, to keep the track in the middle).
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float below = THUMB_RADIUS;
        if (mSectionTexts.size() > 0) {
            below = Math.max(below, LABEL_OFFSET + mPaint.getFontMetrics().descent);
        }
        int height = getPaddingTop() + getPaddingBottom() + (int) Math.ceil(2 * below);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int left = getPaddingLeft();
        int width = getWidth() - left - getPaddingRight();
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        mPaint.setColor(Color.LTGRAY);
        canvas.drawLine(left, y, left + width, y, mPaint);
        float x = left + (mMax > mMin ? (mProgress - mMin) / (mMax - mMin) : 0f) * width;
        mPaint.setColor(isEnabled() ? Color.rgb(0x3c, 0x8c, 0xe7) : Color.GRAY);
        canvas.drawLine(left, y, x, y, mPaint);
        canvas.drawCircle(x, y, THUMB_RADIUS, mPaint);
        for (int i = 0; i < mSectionTexts.size(); i++) {
            int section = mSectionTexts.keyAt(i);
            canvas.drawText(mSectionTexts.valueAt(i), left + width * section / (float) mSectionCount, y + LABEL_OFFSET, mPaint);
        }
    }

    public interface CustomSectionTextArray {
        SparseArray<String> onCustomize(int sectionCount, SparseArray<String> array);
    }

    public interface OnProgressChangedListener {
        void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser);

        void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat);

        void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser);
    }
}
