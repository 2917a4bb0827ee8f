/* Stand-in for haibin CalendarView's day record (com.haibin.calendarview.Calendar, not served by the registry). */
package com.haibin.calendarview;

import java.io.Serializable;

public class Calendar implements Serializable, Comparable<Calendar> {
    private int year, month, day, schemeColor;
    private String scheme;
    private String lunar = "";
    boolean currentMonth;

    /** The day's lunar-calendar text (the stand-in has no lunar calendar: empty). */
    public String getLunar() { return lunar; }
    public void setLunar(String lunar) { this.lunar = lunar; }

    /** Whether this is today. */
    public boolean isCurrentDay() {
        java.util.Calendar now = java.util.Calendar.getInstance();
        return year == now.get(java.util.Calendar.YEAR) && month == now.get(java.util.Calendar.MONTH) + 1
                && day == now.get(java.util.Calendar.DAY_OF_MONTH);
    }

    /** Whether this day lies in the month its calendar shows (set by the calendar's grid). */
    public boolean isCurrentMonth() {
        return currentMonth;
    }

    public int getYear() { return year; }
    public void setYear(int year) { this.year = year; }
    public int getMonth() { return month; }
    public void setMonth(int month) { this.month = month; }
    public int getDay() { return day; }
    public void setDay(int day) { this.day = day; }
    public int getSchemeColor() { return schemeColor; }
    public void setSchemeColor(int schemeColor) { this.schemeColor = schemeColor; }
    public String getScheme() { return scheme; }
    public void setScheme(String scheme) { this.scheme = scheme; }

    int key() {
        return year * 10000 + month * 100 + day;
    }

    @Override
    public int compareTo(Calendar other) {
        return Integer.compare(key(), other.key());
    }

    /** yyyyMMdd, the key the app files marked days under. */
    @Override
    public String toString() {
        return String.format(java.util.Locale.ROOT, "%04d%02d%02d", year, month, day);
    }
}
