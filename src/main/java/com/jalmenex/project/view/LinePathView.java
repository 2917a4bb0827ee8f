/*
 * Keeps finger strokes in an off-screen bitmap and shows them. Each touch builds a Path that
 * onDraw paints live over the bitmap. On lift the path is drawn into cacheBitmap through
 * cacheCanvas and then reset. A non-zero size must reach onSizeChanged before strokes are kept or
 * saved, and each size change starts a fresh white page.
 */
package com.jalmenex.project.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.jalmenex.project.utils.SDCardUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * A signature pad: the finger draws black strokes on white; save(name) writes the drawing as
 * JPEG to SDCardUtils.getDiskCacheDir(context)/Handwritten/name.jpg.
 */
public class LinePathView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    /**
     * Holds every finished stroke; it is created only in onSizeChanged, so it stays null until the
     * view has a non-zero size.
     */
    private Bitmap cacheBitmap;
    private Canvas cacheCanvas;
    private float lastX;
    private float lastY;
    /**
     * Set only by a move; a tap without movement still paints a dot on lift but leaves this false.
     */
    private boolean isTouched = false;

    public LinePathView(Context context) {
        this(context, null);
    }

    public LinePathView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(10);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setColor(Color.BLACK);
        setBackgroundColor(Color.WHITE);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0) {
            // Each new size gets a blank bitmap of that size, so earlier ink is lost and isDraw
            // reads false again.
            cacheBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            cacheCanvas = new Canvas(cacheBitmap);
            cacheCanvas.drawColor(Color.WHITE);
            isTouched = false;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (cacheBitmap != null) {
            canvas.drawBitmap(cacheBitmap, 0, 0, null);
        }
        // The unfinished stroke is drawn over the committed ones.
        canvas.drawPath(path, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                path.reset();
                path.moveTo(x, y);
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                // Curves toward the midpoint of the last two points, with the last point as
                // control: from (10,10), a move to (20,30) ends the segment at (15,20), which
                // rounds the corners between samples.
                path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                lastX = x;
                lastY = y;
                isTouched = true;
                break;
            case MotionEvent.ACTION_UP:
                path.lineTo(x, y);
                if (cacheCanvas != null) {
                    cacheCanvas.drawPath(path, paint);
                }
                path.reset();
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    /** True once something has been drawn since the last clear. */
    public boolean isDraw() {
        return isTouched;
    }

    public void clear() {
        if (cacheCanvas != null) {
            cacheCanvas.drawColor(Color.WHITE);
        }
        path.reset();
        isTouched = false;
        invalidate();
    }

    public void save(String name) throws IOException {
        // Null only before the first non-zero size; after that, even a blank white page is saved.
        if (cacheBitmap == null) {
            throw new IOException("nothing drawn");
        }
        File dir = new File(SDCardUtils.getDiskCacheDir(getContext()), "Handwritten");
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".jpg"))) {
            cacheBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }
}
