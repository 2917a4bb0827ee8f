/*
 * The picture is placed only through the matrix field. onLayout sets it once per bitmap so the
 * picture covers the frame, a pinch scales it around the focus point, and a one-finger drag moves
 * it. onDraw darkens everything outside the frame. clip() draws the drawable again with the same
 * matrix into a bitmap the size of the view and cuts out the frame. Nothing limits the matrix, so
 * any part of the frame the picture does not cover comes out transparent.
 */
package com.jalmenex.project.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Crops a picture to a square: the picture can be dragged and pinched under a centred square
 * frame (80% of the shorter side), and clip() returns what lies inside the frame.
 */
public class CommonClipImageView extends AppCompatImageView {

    private final Matrix matrix = new Matrix();
    private final Paint shadePaint = new Paint();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF frame = new RectF();
    private final ScaleGestureDetector scaleDetector;
    private float lastX;
    private float lastY;
    /**
     * Whether the matrix has been fitted to the current picture. Only setImageBitmap resets it, so
     * the next layout fits the new picture.
     */
    private boolean laidOut;

    public CommonClipImageView(Context context) {
        this(context, null);
    }

    public CommonClipImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        // Alpha 0x99 is 153 of 255, about 60% opaque black.
        shadePaint.setColor(Color.argb(0x99, 0, 0, 0));
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2);
        borderPaint.setColor(Color.WHITE);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The factor is relative to the previous scale event, so repeated calls multiply.
                // There is no minimum or maximum.
                matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        laidOut = false;
        // Forces an onLayout pass so the new bitmap gets fitted.
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // For a 1080×1920 view the side is 864, giving a frame from (108, 528) to (972, 1392).
        float side = Math.min(getWidth(), getHeight()) * 0.8f;
        frame.set((getWidth() - side) / 2, (getHeight() - side) / 2, (getWidth() + side) / 2, (getHeight() + side) / 2);
        Drawable d = getDrawable();
        // The width check waits for measuring; the intrinsic-width check skips drawables that
        // report no size (-1).
        if (!laidOut && d != null && getWidth() > 0 && d.getIntrinsicWidth() > 0) {
            // Taking the larger ratio makes the picture cover the frame. Example: a 4000×3000
            // picture with side 864 gives max(0.216, 0.288) = 0.288, so it becomes 1152×864, and
            // the next line moves it by (-36, 528) to centre it.
            float scale = Math.max(side / d.getIntrinsicWidth(), side / d.getIntrinsicHeight());
            matrix.setScale(scale, scale);
            matrix.postTranslate((getWidth() - d.getIntrinsicWidth() * scale) / 2, (getHeight() - d.getIntrinsicHeight() * scale) / 2);
            setImageMatrix(matrix);
            laidOut = true;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event first, so isInProgress below reflects the current gesture.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Panning only happens with one finger and no pinch, so a pinch does not also drag
                // the picture.
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    setImageMatrix(matrix);
                }
                // The last position is updated even when nothing moved, so the first drag after a
                // pinch does not jump.
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // When a finger lifts, tracking continues from a finger that stays down: index 1
                // if the lifted finger was index 0, otherwise index 0.
                int keep = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(keep);
                lastY = event.getY(keep);
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Path shade = new Path();
        shade.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        // The inner rectangle runs in the opposite direction, so under the default winding fill it
        // becomes a hole and only the area outside the frame is shaded.
        shade.addRect(frame, Path.Direction.CCW);
        canvas.drawPath(shade, shadePaint);
        canvas.drawRect(frame, borderPaint);
    }

    /** The part of the picture inside the frame, as shown. */
    public Bitmap clip() {
        // A bitmap the size of the view lets the frame's view coordinates be used directly as crop
        // coordinates. Call this only after layout: with a zero width or height, createBitmap
        // throws IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Drawable d = getDrawable();
        if (d != null) {
            canvas.concat(matrix);
            d.draw(canvas);
        }
        // The frame's float edges are truncated to ints, for example a left edge of 108.7 becomes
        // 108.
        return Bitmap.createBitmap(bitmap, (int) frame.left, (int) frame.top, (int) frame.width(), (int) frame.height());
    }
}
