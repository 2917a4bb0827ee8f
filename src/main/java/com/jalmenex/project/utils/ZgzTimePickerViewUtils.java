package com.jalmenex.project.utils;

import android.content.Context;
import android.graphics.Color;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * The app's year-month-day picker and its yyyy-MM-dd conversions.
 */
public class ZgzTimePickerViewUtils {

    private static final String FORMAT = "yyyy-MM-dd";

    /** A day picker opening on selected (today when null). */
    public static TimePickerBuilder getZgzTimePickerViewUtils(Context context, OnTimeSelectListener listener, Calendar selected) {
        return new TimePickerBuilder(context, listener)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setDate(selected)
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false)
                .setDividerColor(Color.DKGRAY)
                .setSubmitText("确定")
                .setCancelText("取消");
    }

    /** The day of a yyyy-MM-dd text, or null when the text is empty or not such a date. */
    public static Calendar dateStrToCalendar(String str) {
        if (str == null || str.trim().isEmpty()) {
            return null;
        }
        try {
            Date date = new SimpleDateFormat(FORMAT, Locale.CHINA).parse(str.trim());
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            return calendar;
        } catch (ParseException e) {
            return null;
        }
    }

    public static String getTime(Date date) {
        return new SimpleDateFormat(FORMAT, Locale.CHINA).format(date);
    }
}
