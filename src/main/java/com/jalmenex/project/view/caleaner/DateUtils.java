package com.jalmenex.project.view.caleaner;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Today's date (month 1..12) and the day cells of one month.
 */
public class DateUtils {

    private final int year;
    private final int month;

    /** month is 1..12. */
    public DateUtils(int year, int month) {
        this.year = year;
        this.month = month;
    }

    /** A cell for every day of the month; today is selected when the month is the current one. */
    public ArrayList<Cell> init() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        boolean current = year == getYear() && month == getMonth();
        String currDay = String.valueOf(current ? getDay() : 1);
        ArrayList<Cell> list = new ArrayList<>();
        for (int d = 1; d <= days; d++) {
            Cell cell = new Cell(year, month, d, currDay);
            cell.setSelect(current && d == getDay());
            list.add(cell);
        }
        return list;
    }

    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    public static int getMonth() {
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public static int getDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }
}
