/*
 * Clips the image view's normal drawing to a rounded rectangle covering the whole view, rebuilt in
 * onDraw from the current size and the two corner radii.
 */
package com.jalmenex.project.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view with rounded corners (radius roundWidth x roundHeight, 5dp by default).
 */
public class XRoundAngleImageView extends AppCompatImageView {

    private float roundWidth;
    private float roundHeight;
    private final Path path = new Path();
    private final RectF rect = new RectF();

    public XRoundAngleImageView(Context context) {
        this(context, null);
    }

    public XRoundAngleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XRoundAngleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float density = context.getResources().getDisplayMetrics().density;
        // The default radii are 5dp in pixels, which is 10 px at density 2.
        roundWidth = 5 * density;
        roundHeight = 5 * density;
    }

    /**
     * Unlike the default, the values given are used as pixels, not scaled by density.
     */
    public void setRoundWidth(int roundWidth, int roundHeight) {
        this.roundWidth = roundWidth;
        this.roundHeight = roundHeight;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        rect.set(0, 0, getWidth(), getHeight());
        path.reset();
        path.addRoundRect(rect, roundWidth, roundHeight, Path.Direction.CW);
        // Restoring to the saved count keeps the clip from reaching anything drawn after super.
        int save = canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
