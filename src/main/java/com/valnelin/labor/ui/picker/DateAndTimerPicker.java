/*
 * Builds a dialog with a row of number wheels: year and month always, then a day wheel if asked
 * for, then hour and minute wheels if asked for. The wheels list keeps that order, and getSelected
 * reads the wheels back by position. Builder.create picks each starting value, using the current
 * date for zero or negative inputs, and clamps each value into its wheel's range. When the day
 * wheel exists, any change on the year or month wheel resets the day wheel's maximum to that
 * month's length. The confirm button and confirm() both pass getSelected() to the listener, if one
 * is set, and then dismiss the dialog.
 */
package com.valnelin.labor.ui.picker;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * A date picker dialog: year and month wheels, a day wheel when asked for, hour and minute wheels
 * when asked for. Confirming hands the picked parts as text ("1990", "05", "12", ...) to the
 * listener.
 */
public class DateAndTimerPicker extends Dialog {

    public interface OnDateAndTimeSelectedListener {
        void onDateAndTimeSelected(String[] dateAndTime);
    }

    private static final int MIN_YEAR = 1950;

    /**
     * The order of this list is the order of the parts handed to the listener; e.g. showDay false
     * and showTime true give four parts: year, month, hour, minute.
     */
    private final List<NumberPicker> wheels = new ArrayList<>();
    private OnDateAndTimeSelectedListener listener;

    private DateAndTimerPicker(Context context) {
        super(context);
    }

    /** The parts now shown on the wheels. */
    public String[] getSelected() {
        String[] parts = new String[wheels.size()];
        for (int i = 0; i < parts.length; i++) {
            int v = wheels.get(i).getValue();
            // Index 0 is the year, written as it is; every later part is zero-padded to two digits
            // with Locale.ROOT so its digits stay ASCII, e.g. 5 becomes "05" and 12 stays "12".
            parts[i] = i == 0 ? String.valueOf(v) : String.format(Locale.ROOT, "%02d", v);
        }
        return parts;
    }

    /** Confirms the shown date, as the confirm button does. */
    public void confirm() {
        // The listener is optional; without one, confirming only closes the dialog.
        if (listener != null) {
            listener.onDateAndTimeSelected(getSelected());
        }
        dismiss();
    }

    public static class Builder {
        private final Context context;
        private final boolean showTime;
        private final boolean showDay;
        private final int year;
        private final int month;
        private final int day;
        private OnDateAndTimeSelectedListener listener;

        /** Year, month and day wheels (day when showDay) starting at year-month-day. */
        public Builder(Context context, boolean showTime, boolean showDay, int year, int month, int day) {
            this.context = context;
            this.showTime = showTime;
            this.showDay = showDay;
            this.year = year;
            this.month = month;
            this.day = day;
        }

        /** Starting at year-month, the first day (flag names the caller's field). */
        public Builder(Context context, boolean showTime, boolean showDay, int year, int month, String flag) {
            // flag is not used; the start day is 1.
            this(context, showTime, showDay, year, month, 1);
        }

        /** Starting at year-month, the first day. */
        public Builder(Context context, boolean showTime, boolean showDay, int year, int month, boolean flag) {
            // flag is not used; the start day is 1.
            this(context, showTime, showDay, year, month, 1);
        }

        public Builder setOnDateAndTimeSelectedListener(OnDateAndTimeSelectedListener listener) {
            this.listener = listener;
            return this;
        }

        public DateAndTimerPicker create() {
            DateAndTimerPicker dialog = new DateAndTimerPicker(context);
            dialog.listener = listener;
            Calendar now = Calendar.getInstance();
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            LinearLayout row = new LinearLayout(context);
            row.setGravity(Gravity.CENTER);
            // Zero or negative year, month or day falls back to the current date; Calendar counts
            // months from 0, hence the +1.
            int y = year > 0 ? year : now.get(Calendar.YEAR);
            int m = month > 0 ? month : now.get(Calendar.MONTH) + 1;
            int d = day > 0 ? day : now.get(Calendar.DAY_OF_MONTH);
            // The year wheel runs from 1950 to ten years past the later of y and the current year,
            // so a starting year below 1950 is clamped to 1950 by wheel().
            dialog.wheels.add(wheel(row, MIN_YEAR, Math.max(y, now.get(Calendar.YEAR)) + 10, y));
            dialog.wheels.add(wheel(row, 1, 12, m));
            if (showDay) {
                NumberPicker yearWheel = dialog.wheels.get(0);
                NumberPicker monthWheel = dialog.wheels.get(1);
                // The day range comes from the wheel values after clamping, not from y and m, so a
                // month of 13 is read as 12; d is capped at the month's length, e.g. 31 in a
                // 30-day month starts at 30.
                int maxDay = daysIn(yearWheel.getValue(), monthWheel.getValue());
                NumberPicker dayWheel = wheel(row, 1, maxDay, Math.min(d, maxDay));
                dialog.wheels.add(dayWheel);
                // One listener serves both wheels, so a change on either sets the day wheel's
                // maximum to the length of the newly shown month, e.g. 29 for month 2 of a leap
                // year.
                NumberPicker.OnValueChangeListener follow = (p, oldVal, newVal) ->
                        dayWheel.setMaxValue(daysIn(yearWheel.getValue(), monthWheel.getValue()));
                yearWheel.setOnValueChangedListener(follow);
                monthWheel.setOnValueChangedListener(follow);
            }
            if (showTime) {
                // The time wheels always start at the current hour and minute; the builder takes
                // no starting time.
                dialog.wheels.add(wheel(row, 0, 23, now.get(Calendar.HOUR_OF_DAY)));
                dialog.wheels.add(wheel(row, 0, 59, now.get(Calendar.MINUTE)));
            }
            root.addView(row);
            Button ok = new Button(context);
            ok.setText("确定");
            // The button goes through confirm() so a click and a direct call behave alike.
            ok.setOnClickListener(v -> dialog.confirm());
            root.addView(ok);
            dialog.setContentView(root);
            return dialog;
        }

        /**
         * Finds how many days a month has; month is 1-based here.
         */
        private static int daysIn(int year, int month) {
            Calendar c = Calendar.getInstance();
            // clear() drops the current time fields, so only the year, the 0-based month and day 1
            // are set; getActualMaximum then gives the month's length, e.g. 28 for month 2 of a
            // non-leap year.
            c.clear();
            c.set(year, month - 1, 1);
            return c.getActualMaximum(Calendar.DAY_OF_MONTH);
        }

        private NumberPicker wheel(LinearLayout row, int min, int max, int value) {
            NumberPicker picker = new NumberPicker(context);
            picker.setMinValue(min);
            picker.setMaxValue(max);
            // Clamps value into min..max before setting it, e.g. 0 on a 1..12 wheel becomes 1.
            picker.setValue(Math.max(min, Math.min(max, value)));
            row.addView(picker);
            return picker;
        }
    }
}
