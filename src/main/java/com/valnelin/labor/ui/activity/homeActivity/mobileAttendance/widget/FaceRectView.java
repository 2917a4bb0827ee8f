package com.valnelin.labor.ui.activity.homeActivity.mobileAttendance.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A layer over the preview that frames the faces found.
 */
public class FaceRectView extends View {
    private final List<Rect> rects = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public FaceRectView(Context context) {
        this(context, null);
    }

    public FaceRectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GREEN);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
    }

    /**
     * Laid out wrap_content, the layer is as high as the upright 4:3 camera frame it covers
     * (4/3 of its width), not all the room it is offered; an exact size is kept as given.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(width * 4 / 3, heightMeasureSpec));
    }

    public void clearFaceInfo() {
        synchronized (rects) {
            rects.clear();
        }
        postInvalidate();
    }

    public void addFaceInfo(Rect rect) {
        synchronized (rects) {
            rects.add(rect);
        }
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        synchronized (rects) {
            for (Rect r : rects) {
                canvas.drawRect(r, paint);
            }
        }
    }
}
