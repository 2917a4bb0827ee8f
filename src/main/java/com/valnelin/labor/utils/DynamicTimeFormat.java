/*
 * Formats a date by how far it is from now, picking the pattern on each call and putting the
 * result into the caller's pattern.
 */
package com.valnelin.labor.utils;

import java.text.FieldPosition;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * A refresh header's time: "HH:mm" today, "MM-dd HH:mm" this year, else "yyyy-MM-dd", put into
 * the given pattern ("更新于 %s").
 */
public class DynamicTimeFormat extends SimpleDateFormat {

    /**
     * Must hold one %s, which takes the formatted time.
     */
    private final String mFormat;

    public DynamicTimeFormat(String format) {
        super("yyyy-MM-dd HH:mm", Locale.CHINA);
        mFormat = format;
    }

    @Override
    public StringBuffer format(Date date, StringBuffer toAppendTo, FieldPosition pos) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        String pattern;
        // The year is checked first, so the same day-of-year in another year isn't taken as today.
        if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) {
            pattern = "yyyy-MM-dd";
        } else if (now.get(Calendar.DAY_OF_YEAR) != then.get(Calendar.DAY_OF_YEAR)) {
            pattern = "MM-dd HH:mm";
        } else {
            pattern = "HH:mm";
        }
        // pos is not updated; the text goes straight onto toAppendTo.
        return toAppendTo.append(String.format(mFormat, new SimpleDateFormat(pattern, Locale.CHINA).format(date)));
    }

    @Override
    public Date parse(String text, ParsePosition pos) {
        // Parsing uses the constructor's "yyyy-MM-dd HH:mm" pattern, not the shorter patterns that
        // format writes.
        return super.parse(text, pos);
    }
}
