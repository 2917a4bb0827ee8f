/*
 * Draws a pill-shaped bar: a light grey track, a red fill as wide as progress percent of the view,
 * and white text centred on it. Both setters store the value and call invalidate, so onDraw
 * repaints with it; the paint and rectangle are reused on every draw.
 */
package com.valnelin.labor.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A rounded progress bar (0 to 100) with a text in its middle (the download dialog's).
 */
public class RxTextRoundProgressBar extends View {
    private float progress;
    private String progressText = "";
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public RxTextRoundProgressBar(Context context) {
        super(context);
    }

    public RxTextRoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        // Out-of-range input is clamped: 150 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public String getProgressText() {
        return progressText;
    }

    public void setProgressText(String text) {
        this.progressText = text;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A corner radius of half the height makes both ends fully round.
        float r = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        paint.setColor(Color.LTGRAY);
        canvas.drawRoundRect(rect, r, r, paint);
        // Example: a 400-pixel-wide view at progress 25 fills the first 100 pixels.
        rect.set(0, 0, getWidth() * progress / 100f, getHeight());
        paint.setColor(Color.RED);
        canvas.drawRoundRect(rect, r, r, paint);
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(getHeight() * 0.6f);
        // A baseline at 70% of the height with text 60% of the height puts the text roughly in the
        // vertical middle.
        canvas.drawText(progressText, getWidth() / 2f, getHeight() * 0.7f, paint);
    }
}
