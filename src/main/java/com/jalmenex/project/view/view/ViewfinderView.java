/*
 * ViewfinderView redraws the dark mask and the frame in every onDraw call. Both are computed from
 * the view's current size, so they follow any resize. drawViewfinder only asks for that redraw.
 */
package com.jalmenex.project.view.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Lies over the camera preview: darkens all but a centred square where the code is to be held,
 * and draws that square's frame.
 */
public final class ViewfinderView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void drawViewfinder() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // The square is two thirds of the shorter side: a 1080x1920 view gets a 720 px square at
        // left 180, top 600.
        int side = Math.min(width, height) * 2 / 3;
        int left = (width - side) / 2;
        int top = (height - side) / 2;
        paint.setStyle(Paint.Style.FILL);
        // Translucent black, so the preview stays visible behind the mask.
        paint.setColor(0x60000000);
        // Four bands that do not overlap: full-width bands above and below, and strips left and
        // right of the square, which stays uncovered.
        canvas.drawRect(0, 0, width, top, paint);
        canvas.drawRect(0, top, left, top + side, paint);
        canvas.drawRect(left + side, top, width, top + side, paint);
        canvas.drawRect(0, top + side, width, height, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setColor(Color.GREEN);
        // The frame uses the same paint, now in stroke style with a width of 4.
        canvas.drawRect(left, top, left + side, top + side, paint);
    }
}
