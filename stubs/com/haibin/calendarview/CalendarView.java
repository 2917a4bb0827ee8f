/*
 * Stand-in for haibin CalendarView (com.haibin.calendarview.CalendarView, not served by the
 * registry): a week bar over the month of the selected day (today until scrollToCalendar moves
 * it), in rows of seven from Sunday (from Monday after setWeekStarWithMon). The layout's
 * month_view attribute names the MonthView class that paints the cells (DefaultMonthView when it
 * names none), calendar_height a row's height; days given to setSchemeDate are painted as schemes.
 * A finger on a day selects it and tells the listener (onCalendarSelect(day, true)), or
 * onCalendarOutOfRange for a day outside setRange. No other month pages, week or year views.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalmenex.project.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CalendarView extends FrameLayout {

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    private OnCalendarSelectListener listener;
    private Calendar min, max, selected;
    private boolean weekStartsMonday;
    private final Map<String, Calendar> schemes = new HashMap<>();
    private final LinearLayout weekBar;
    private final MonthView monthView;
    /** A row's height, in pixels. */
    final int itemHeight;
    private int year, month;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float dp = context.getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CalendarView);
        String painter = a.getString(R.styleable.CalendarView_month_view);
        itemHeight = a.getDimensionPixelSize(R.styleable.CalendarView_calendar_height, (int) (56 * dp));
        a.recycle();
        try {
            monthView = painter == null ? new DefaultMonthView(context)
                    : (MonthView) Class.forName(painter).getConstructor(Context.class).newInstance(context);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("month_view " + painter, e);
        }
        weekBar = new LinearLayout(context);
        for (int i = 0; i < 7; i++) {
            TextView name = new TextView(context);
            name.setGravity(Gravity.CENTER);
            name.setTextColor(0xFF333333);
            name.setTextSize(12);
            weekBar.addView(name, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        addView(weekBar, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (40 * dp)));
        LayoutParams grid = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
        grid.topMargin = (int) (40 * dp);
        addView(monthView, grid);
        selected = day(getCurYear(), getCurMonth(), getCurDay());
        show(selected);
    }

    /** Shows c's month: names the week bar's days and sizes the grid to the month's rows. */
    private void show(Calendar c) {
        year = c.getYear();
        month = c.getMonth();
        String[] names = getResources().getStringArray(R.array.calendar_week_days);
        for (int i = 0; i < 7; i++) {
            ((TextView) weekBar.getChildAt(i)).setText(names[(i + (weekStartsMonday ? 1 : 0)) % 7]);
        }
        monthView.getLayoutParams().height = cells().size() / 7 * itemHeight;
        monthView.requestLayout();
        monthView.invalidate();
    }

    /** The shown month's days in rows of seven, null in the cells before the 1st and after the last. */
    List<Calendar> cells() {
        java.util.Calendar first = new java.util.GregorianCalendar(year, month - 1, 1);
        int lead = (first.get(java.util.Calendar.DAY_OF_WEEK) + 7
                - (weekStartsMonday ? java.util.Calendar.MONDAY : java.util.Calendar.SUNDAY)) % 7;
        List<Calendar> cells = new ArrayList<>(Collections.<Calendar>nCopies(lead, null));
        for (int d = 1; d <= first.getActualMaximum(java.util.Calendar.DAY_OF_MONTH); d++) {
            Calendar c = day(year, month, d);
            Calendar marked = schemes.get(c.toString());
            if (marked != null) {
                c.setScheme(marked.getScheme());
                c.setSchemeColor(marked.getSchemeColor());
            }
            c.currentMonth = true;
            cells.add(c);
        }
        while (cells.size() % 7 != 0) {
            cells.add(null);
        }
        return cells;
    }

    /** Whether c is one of the days given to setSchemeDate, with a scheme text or none. */
    boolean isMarked(Calendar c) {
        return schemes.containsKey(c.toString());
    }

    boolean isSelected(Calendar c) {
        return selected != null && selected.compareTo(c) == 0;
    }

    boolean isInRange(Calendar c) {
        return (min == null || c.compareTo(min) >= 0) && (max == null || c.compareTo(max) <= 0);
    }

    /** A finger on cell i of the grid. */
    void onCellTapped(int i) {
        List<Calendar> cells = cells();
        Calendar c = i >= 0 && i < cells.size() ? cells.get(i) : null;
        if (c == null) {
            return;
        }
        if (!isInRange(c)) {
            if (listener != null) {
                listener.onCalendarOutOfRange(c);
            }
            return;
        }
        selected = c;
        monthView.invalidate();
        if (listener != null) {
            listener.onCalendarSelect(c, true);
        }
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        this.listener = listener;
    }

    /** The worker side's name for setOnCalendarSelectListener. */
    public void setOnCalendarSelectListenerLabor(OnCalendarSelectListener listener) {
        setOnCalendarSelectListener(listener);
    }

    public int getCurYear() {
        return java.util.Calendar.getInstance().get(java.util.Calendar.YEAR);
    }

    public int getCurMonth() {
        return java.util.Calendar.getInstance().get(java.util.Calendar.MONTH) + 1;
    }

    public int getCurDay() {
        return java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_MONTH);
    }

    public void setWeekStarWithMon() {
        weekStartsMonday = true;
        show(day(year, month, 1));
    }

    public void setRange(int minYear, int minMonth, int minDay, int maxYear, int maxMonth, int maxDay) {
        min = day(minYear, minMonth, minDay);
        max = day(maxYear, maxMonth, maxDay);
        monthView.invalidate();
    }

    public void setSchemeDate(Map<String, Calendar> map) {
        schemes.clear();
        if (map != null) {
            schemes.putAll(map);
        }
        monthView.invalidate();
    }

    public Calendar getSelectedCalendar() {
        return selected;
    }

    public void scrollToCalendar(int year, int month, int day) {
        Calendar c = day(year, month, day);
        Calendar marked = schemes.get(c.toString());
        if (marked != null) {
            c = marked;
        }
        if (!isInRange(c)) {
            if (listener != null) {
                listener.onCalendarOutOfRange(c);
            }
            return;
        }
        selected = c;
        show(c);
        if (listener != null) {
            listener.onCalendarSelect(c, false);
        }
    }

    /** As scrollToCalendar(year, month, day); smoothScroll only animates the move. */
    public void scrollToCalendar(int year, int month, int day, boolean smoothScroll) {
        scrollToCalendar(year, month, day);
    }

    private static Calendar day(int year, int month, int day) {
        Calendar c = new Calendar();
        c.setYear(year);
        c.setMonth(month);
        c.setDay(day);
        return c;
    }
}
