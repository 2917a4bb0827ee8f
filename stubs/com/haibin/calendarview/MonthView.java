/*
 * Stand-in for haibin CalendarView's MonthView (not served by the registry): the base of a month
 * grid's cell painter. It lays the current month out in rows of seven and asks the subclass to
 * draw each day (onDrawSelected, onDrawScheme, onDrawText) with the paints it holds.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

public abstract class MonthView extends View {

    protected Paint mCurMonthTextPaint = paint(Color.BLACK);
    protected Paint mOtherMonthTextPaint = paint(Color.GRAY);
    protected Paint mCurMonthLunarTextPaint = paint(Color.DKGRAY);
    protected Paint mOtherMonthLunarTextPaint = paint(Color.LTGRAY);
    protected Paint mCurDayTextPaint = paint(Color.RED);
    protected Paint mCurDayLunarTextPaint = paint(Color.RED);
    protected Paint mSchemeTextPaint = paint(Color.WHITE);
    protected Paint mSelectedPaint = paint(Color.BLUE);
    protected Paint mSchemePaint = paint(Color.GREEN);
    protected int mItemWidth;
    protected int mItemHeight;
    protected float mTextBaseLine;

    public MonthView(Context context) {
        super(context);
    }

    private static Paint paint(int color) {
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setColor(color);
        p.setTextAlign(Paint.Align.CENTER);
        return p;
    }

    protected abstract void onPreviewHook();

    protected abstract void onLoopStart(int x, int y);

    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme);

    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected);

    @Override
    protected void onDraw(Canvas canvas) {
        java.util.Calendar now = java.util.Calendar.getInstance();
        int days = now.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        mItemWidth = Math.max(1, getWidth() / 7);
        mItemHeight = Math.max(1, getHeight() / 6);
        mTextBaseLine = mItemHeight / 2f;
        onPreviewHook();
        for (int d = 1; d <= days; d++) {
            int x = ((d - 1) % 7) * mItemWidth;
            int y = ((d - 1) / 7) * mItemHeight;
            Calendar c = new Calendar();
            c.setYear(now.get(java.util.Calendar.YEAR));
            c.setMonth(now.get(java.util.Calendar.MONTH) + 1);
            c.setDay(d);
            onLoopStart(x, y);
            boolean selected = c.isCurrentDay() && onDrawSelected(canvas, c, x, y, false);
            onDrawText(canvas, c, x, y, false, selected);
        }
    }
}
