package com.valnelin.labor.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * String and date helpers.
 */
public class StringUtils {

    private static final StringUtils INSTANCE = new StringUtils();

    public static StringUtils getInstance() {
        return INSTANCE;
    }

    /** True for null, "", blanks and the text "null". */
    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0 || "null".equalsIgnoreCase(s.trim());
    }

    /**
     * end minus start, both read with format, in the given unit: "d" days, "h" hours, "m"
     * minutes, "s" seconds; 0 when either date does not parse.
     */
    public static long dateDiff(String startTime, String endTime, String format, String unit) {
        SimpleDateFormat sd = new SimpleDateFormat(format, Locale.CHINA);
        try {
            long diff = sd.parse(endTime).getTime() - sd.parse(startTime).getTime();
            switch (unit) {
                case "d":
                    return diff / (1000L * 24 * 60 * 60);
                case "h":
                    return diff / (1000L * 60 * 60);
                case "m":
                    return diff / (1000L * 60);
                default:
                    return diff / 1000L;
            }
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }
}
