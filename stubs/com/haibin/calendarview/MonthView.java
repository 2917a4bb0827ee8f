/*
 * Stand-in for haibin CalendarView's MonthView (not served by the registry): the base of a month
 * grid's cell painter. It lays out the month its CalendarView shows in rows of seven, asks the
 * subclass to draw each day (onDrawSelected, onDrawScheme, onDrawText) with the paints it holds,
 * and hands a finger's tap on a cell to the CalendarView.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.List;

public abstract class MonthView extends View {

    protected Paint mCurMonthTextPaint = paint(Color.BLACK);
    protected Paint mOtherMonthTextPaint = paint(Color.GRAY);
    protected Paint mCurMonthLunarTextPaint = paint(Color.DKGRAY);
    protected Paint mOtherMonthLunarTextPaint = paint(Color.LTGRAY);
    protected Paint mCurDayTextPaint = paint(Color.RED);
    protected Paint mCurDayLunarTextPaint = paint(Color.RED);
    protected Paint mSchemeTextPaint = paint(Color.WHITE);
    protected Paint mSelectedPaint = paint(0x50CFCFCF);
    protected Paint mSchemePaint = paint(Color.GREEN);
    protected int mItemWidth;
    protected int mItemHeight;
    protected float mTextBaseLine;

    public MonthView(Context context) {
        super(context);
        float text = 16 * context.getResources().getDisplayMetrics().density;
        // Only these four paints get the 16dp text size; the lunar paints keep Paint's default
        // size, whereas the library sizes its paints from the view's attributes.
        for (Paint p : new Paint[]{mCurMonthTextPaint, mOtherMonthTextPaint, mCurDayTextPaint, mSchemeTextPaint}) {
            p.setTextSize(text);
        }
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

    protected final boolean isInRange(Calendar calendar) {
        return ((CalendarView) getParent()).isInRange(calendar);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        CalendarView owner = (CalendarView) getParent();
        List<Calendar> cells = owner.cells();
        mItemWidth = Math.max(1, getWidth() / 7);
        mItemHeight = owner.itemHeight;
        Paint.FontMetrics m = mCurMonthTextPaint.getFontMetrics();
        mTextBaseLine = mItemHeight / 2f - m.descent + (m.bottom - m.top) / 2;
        onPreviewHook();
        for (int i = 0; i < cells.size(); i++) {
            Calendar c = cells.get(i);
            // Days of the neighbouring months are null here and never painted, though the
            // library's month view can paint them.
            if (c == null) {
                continue;
            }
            int x = (i % 7) * mItemWidth;
            int y = (i / 7) * mItemHeight;
            boolean hasScheme = owner.isMarked(c);
            boolean selected = owner.isSelected(c);
            onLoopStart(x, y);
            // the selection first; the scheme unless the selection painter declines it
            if ((!selected || onDrawSelected(canvas, c, x, y, hasScheme)) && hasScheme) {
                // A day with no scheme colour gets this fixed grey, where the library uses the
                // calendar's scheme theme colour.
                mSchemePaint.setColor(c.getSchemeColor() != 0 ? c.getSchemeColor() : 0x50CFCFCF);
                onDrawScheme(canvas, c, x, y);
            }
            onDrawText(canvas, c, x, y, hasScheme, selected);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int column = Math.min(6, (int) (event.getX() * 7 / Math.max(1, getWidth())));
            ((CalendarView) getParent()).onCellTapped((int) (event.getY() / ((CalendarView) getParent()).itemHeight) * 7 + column);
        }
        return true;
    }
}
