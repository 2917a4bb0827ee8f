package com.jalmenex.project.activities.ui.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shows a picture file fitted into the view, turns it by quarter turns, and cuts out the part
 * under a frame given in view coordinates.
 */
public class CropViewProject extends View {
    private Bitmap bitmap;
    private final Matrix matrix = new Matrix();

    public CropViewProject(Context context) {
        super(context);
    }

    public CropViewProject(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Loads the picture (null clears it). */
    public void setFilePath(String path) {
        bitmap = path == null ? null : BitmapFactory.decodeFile(path);
        invalidate();
    }

    public void rotate(int degrees) {
        if (bitmap == null) {
            return;
        }
        Matrix turn = new Matrix();
        turn.postRotate(degrees);
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), turn, true);
        invalidate();
    }

    /** The fit of the picture into the view: scale and centre. */
    private Matrix fit() {
        matrix.reset();
        if (bitmap != null && getWidth() > 0 && getHeight() > 0) {
            matrix.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        }
        return matrix;
    }

    /** The part of the picture under rect (view coordinates), or null without a picture. */
    public Bitmap crop(Rect rect) {
        if (bitmap == null) {
            return null;
        }
        Matrix inverse = new Matrix();
        fit().invert(inverse);
        RectF src = new RectF(rect);
        inverse.mapRect(src);
        int left = Math.max(0, (int) src.left), top = Math.max(0, (int) src.top);
        int right = Math.min(bitmap.getWidth(), (int) src.right), bottom = Math.min(bitmap.getHeight(), (int) src.bottom);
        if (right <= left || bottom <= top) {
            return Bitmap.createBitmap(bitmap);
        }
        return Bitmap.createBitmap(bitmap, left, top, right - left, bottom - top);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, fit(), null);
        }
    }
}
