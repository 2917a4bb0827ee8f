/*
 * Draws a ring gauge from one clamped value: a full grey circle, a blue arc swept clockwise from
 * the top in proportion to mShowProgress, and the value with a percent sign centred inside.
 * setmShowProgress clamps and redraws, and onMeasure sizes the view to an 80dp square unless the
 * parent fixes the size.
 */
package com.jalmenex.project.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that shows a percentage (0..100): grey track, coloured arc and the value in the middle.
 */
public class MyProgressView extends View {

    private int mShowProgress;
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public MyProgressView(Context context) {
        this(context, null);
    }

    public MyProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(6 * density);
        trackPaint.setColor(Color.parseColor("#E5E5E5"));
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(6 * density);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(Color.parseColor("#3F8CFF"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * density);
        textPaint.setColor(Color.parseColor("#333333"));
    }

    public int getmShowProgress() {
        return mShowProgress;
    }

    public void setmShowProgress(int showProgress) {
        // Out-of-range values are pinned: 150 shows 100 and -5 shows 0.
        mShowProgress = Math.max(0, Math.min(100, showProgress));
        invalidate();
    }

    /** Laid out wrap_content, the ring is RING_DP across instead of taking all the room it is offered. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int ring = Math.round(RING_DP * getResources().getDisplayMetrics().density);
        // resolveSize keeps an exact size, takes the smaller of the ring and the limit under
        // at-most, and uses the ring size when unspecified.
        setMeasuredDimension(resolveSize(ring, widthMeasureSpec), resolveSize(ring, heightMeasureSpec));
    }

    private static final int RING_DP = 80;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = trackPaint.getStrokeWidth();
        float size = Math.min(getWidth(), getHeight());
        // The square uses the shorter side from the top-left corner, inset by the stroke width so
        // the stroke, drawn centred on the oval's edge, is not cut off.
        oval.set(stroke, stroke, size - stroke, size - stroke);
        canvas.drawArc(oval, 0, 360, false, trackPaint);
        // Starts at -90 degrees, the top; a value of 25 sweeps 90 degrees.
        canvas.drawArc(oval, -90, 360f * mShowProgress / 100, false, arcPaint);
        // ascent is negative, so subtracting half of ascent plus descent puts the middle of the
        // text on the centre line.
        canvas.drawText(mShowProgress + "%", size / 2, size / 2 - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
    }
}
