/*
 * Draws a bar chart from the list passed to setData. The width is split into equal slots, one per
 * item. Each slot holds a centred bar whose height is the item's share of the maximum, with the
 * item's value label above the bar and its name along the bottom.
 */
package com.jalmenex.project.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A bar chart: one bar per item, its height intProgress out of the maximum, strProgress above it
 * and bottomName under it.
 */
public class BarCharLayout extends View {

    /** The chart's data. */
    public static class BarCharAdapterStat {

        /** One bar. */
        public static class BarItemBean {
            public String bottomName;
            public int intProgress;
            public String strProgress;
        }

        /**
         * Filled by setData; the given list's entries are copied in, but the item objects
         * themselves are shared with the caller.
         */
        final List<BarItemBean> items = new ArrayList<>();
        int maxValue;
    }

    private final BarCharAdapterStat stat = new BarCharAdapterStat();
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    public BarCharLayout(Context context) {
        this(context, null);
    }

    public BarCharLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        barPaint.setColor(Color.parseColor("#3F8CFF"));
        textPaint.setColor(Color.parseColor("#666666"));
        textPaint.setTextSize(10 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(List<BarCharAdapterStat.BarItemBean> items, int maxValue) {
        stat.items.clear();
        if (items != null) {
            stat.items.addAll(items);
        }
        stat.maxValue = maxValue;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The default height is 180 dp unless the parent fixes it.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (180 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int n = stat.items.size();
        if (n == 0) {
            return;
        }
        float textH = textPaint.getTextSize() * 1.5f;
        float top = textH;
        float bottom = getHeight() - textH;
        float slot = (float) getWidth() / n;
        // Bars take half a slot but no more than 24 dp: 1080 px wide with 6 items gives 180 px
        // slots and, at density 2, 48 px bars.
        float barW = Math.min(slot * 0.5f, 24 * density);
        // Held at least 1, so a zero or negative maximum cannot divide by zero.
        int max = Math.max(1, stat.maxValue);
        for (int i = 0; i < n; i++) {
            BarCharAdapterStat.BarItemBean item = stat.items.get(i);
            float cx = slot * i + slot / 2;
            // At density 2 and 180 dp, text is 20 px and textH is 30, so bars run from 330 up to
            // at most 30. A value of 50 with maximum 200 gives 300 * 50 / 200 = 75 px. Values are
            // held between 0 and the maximum.
            float h = (bottom - top) * Math.max(0, Math.min(item.intProgress, max)) / max;
            canvas.drawRect(cx - barW / 2, bottom - h, cx + barW / 2, bottom, barPaint);
            if (item.strProgress != null) {
                canvas.drawText(item.strProgress, cx, bottom - h - textH / 4, textPaint);
            }
            if (item.bottomName != null) {
                canvas.drawText(item.bottomName, cx, getHeight() - textH / 4, textPaint);
            }
        }
    }
}
