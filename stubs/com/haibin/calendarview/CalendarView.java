/*
 * Stand-in for haibin CalendarView (com.haibin.calendarview.CalendarView, not served by the
 * registry): a plain view that keeps the selectable range, the marked days and the selected day,
 * and reports a selection to its listener (in range) or an out-of-range pick. It draws no grid.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.HashMap;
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

    public CalendarView(Context context) {
        super(context);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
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
    }

    public void setRange(int minYear, int minMonth, int minDay, int maxYear, int maxMonth, int maxDay) {
        min = day(minYear, minMonth, minDay);
        max = day(maxYear, maxMonth, maxDay);
    }

    public void setSchemeDate(Map<String, Calendar> map) {
        schemes.clear();
        if (map != null) {
            schemes.putAll(map);
        }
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
        if ((min != null && c.compareTo(min) < 0) || (max != null && c.compareTo(max) > 0)) {
            if (listener != null) {
                listener.onCalendarOutOfRange(c);
            }
            return;
        }
        selected = c;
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
