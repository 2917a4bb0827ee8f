/* Stand-in for Android-PickerView (com.contrarywind:Android-PickerView, not served by the registry): only the members this app calls. */
package com.bigkoo.pickerview.view;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import java.util.Calendar;

/**
 * Asks for a date (platform DatePickerDialog, limited to the builder's range) and, when the type
 * includes hours or minutes, then a time; the confirmed value goes to the builder's listener.
 */
public class TimePickerView {

    private final TimePickerBuilder builder;
    private Calendar date;
    private DatePickerDialog dateDialog;
    private TimePickerDialog timeDialog;

    public TimePickerView(TimePickerBuilder builder) {
        this.builder = builder;
        this.date = builder.date;
    }

    public void setDate(Calendar date) {
        this.date = date;
    }

    public void show() {
        show(null);
    }

    public void show(final View clickView) {
        final Calendar c = Calendar.getInstance();
        if (date != null) {
            c.setTimeInMillis(date.getTimeInMillis());
        }
        final boolean[] type = builder.type;
        final boolean withTime = type.length > 4 && (type[3] || type[4]);
        if (!(type[0] || type[1] || type[2])) {
            askTime(c, clickView);
            return;
        }
        dateDialog = new DatePickerDialog(builder.context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                c.set(year, month, type[2] ? dayOfMonth : 1);
                if (withTime) {
                    askTime(c, clickView);
                } else {
                    deliver(c, clickView);
                }
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        if (builder.startDate != null) {
            dateDialog.getDatePicker().setMinDate(builder.startDate.getTimeInMillis());
        }
        if (builder.endDate != null) {
            dateDialog.getDatePicker().setMaxDate(builder.endDate.getTimeInMillis());
        }
        dateDialog.setCanceledOnTouchOutside(builder.cancelable);
        dateDialog.show();
    }

    private void askTime(final Calendar c, final View clickView) {
        // The time dialog is not given builder.cancelable, and any chosen seconds are set to 0;
        // Android-PickerView applies the outside-cancel setting to the whole picker and can show a
        // seconds wheel.
        timeDialog = new TimePickerDialog(builder.context, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                c.set(Calendar.HOUR_OF_DAY, hourOfDay);
                c.set(Calendar.MINUTE, minute);
                c.set(Calendar.SECOND, 0);
                deliver(c, clickView);
            }
        }, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), true);
        timeDialog.show();
    }

    private void deliver(Calendar c, View clickView) {
        date = c;
        if (builder.listener != null) {
            builder.listener.onTimeSelect(c.getTime(), clickView);
        }
    }

    public boolean isShowing() {
        return (dateDialog != null && dateDialog.isShowing()) || (timeDialog != null && timeDialog.isShowing());
    }

    public void dismiss() {
        if (dateDialog != null) {
            dateDialog.dismiss();
        }
        if (timeDialog != null) {
            timeDialog.dismiss();
        }
    }
}
