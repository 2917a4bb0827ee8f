package com.jalmenex.project.view.caleaner;

import java.io.Serializable;

/**
 * One day of a month strip: its date, whether it is selected, and the strip's current day
 * (today's day of month in the current month, else "1") as text.
 */
public class Cell implements Serializable {

    private int year;
    private int month;
    private int day;
    private boolean select;
    private String mCurrDay;

    public Cell(int year, int month, int day, String currDay) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.mCurrDay = currDay;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getmCurrDay() {
        return mCurrDay;
    }
}
