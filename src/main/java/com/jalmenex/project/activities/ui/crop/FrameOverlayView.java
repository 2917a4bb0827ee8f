/*
 * Keeps one crop frame and slides it with the finger without resizing it. The frame is created
 * lazily at 10%–90% of the view on first use. onTouchEvent moves the stored frame by the clamped
 * finger delta and redraws, and getFrameRect hands out copies of it, which onDraw outlines.
 */
package com.jalmenex.project.activities.ui.crop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/** A free crop frame over the picture that the finger drags; it starts at the middle 80%. */
public class FrameOverlayView extends View {
    private Rect frame;
    private float lastX, lastY;
    private final Paint line = new Paint(Paint.ANTI_ALIAS_FLAG);

    public FrameOverlayView(Context context) {
        this(context, null);
    }

    public FrameOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        line.setColor(Color.WHITE);
        line.setStyle(Paint.Style.STROKE);
        line.setStrokeWidth(4);
    }

    public Rect getFrameRect() {
        // The frame is computed once, from the size at the first call, and kept afterwards even if
        // the view is resized.
        if (frame == null) {
            int w = getWidth(), h = getHeight();
            frame = new Rect(w / 10, h / 10, w * 9 / 10, h * 9 / 10);
        }
        // A copy is returned so callers cannot move the stored frame.
        return new Rect(frame);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Creates the frame before the move step reads it.
        getFrameRect();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                int dx = (int) (event.getX() - lastX), dy = (int) (event.getY() - lastY);
                // Clamping keeps the frame inside the view: with left 50 and right 950 in a
                // 1000-wide view, a drag of +80 becomes +50.
                dx = Math.max(-frame.left, Math.min(dx, getWidth() - frame.right));
                dy = Math.max(-frame.top, Math.min(dy, getHeight() - frame.bottom));
                frame.offset(dx, dy);
                // Updating the last point after every move makes each delta incremental; the
                // clamped-off part of a drag is not carried into later moves.
                lastX = event.getX();
                lastY = event.getY();
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(getFrameRect(), line);
    }
}
