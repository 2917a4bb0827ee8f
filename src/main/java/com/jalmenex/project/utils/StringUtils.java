package com.jalmenex.project.utils;

import android.text.Editable;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * String, date and number helpers of the manager side.
 */
public class StringUtils {

    private static StringUtils instance;

    public static StringUtils getInstance() {
        if (instance == null) {
            instance = new StringUtils();
        }
        return instance;
    }

    /** True for null, "", blank text and the literal "null" the server sends for missing values. */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0 || "null".equalsIgnoreCase(str.trim());
    }

    /**
     * Difference endTime - startTime, both parsed with format, in the given unit:
     * "d" days, "h" hours, "m" minutes, "s" seconds. A start later than the end gives a negative value.
     */
    public static long dateDiff(String startTime, String endTime, String format, String unit) {
        SimpleDateFormat sd = new SimpleDateFormat(format, Locale.CHINA);
        long diff;
        try {
            diff = sd.parse(endTime).getTime() - sd.parse(startTime).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
        long nd = 1000L * 24 * 60 * 60;
        long nh = 1000L * 60 * 60;
        long nm = 1000L * 60;
        long ns = 1000L;
        if ("d".equalsIgnoreCase(unit)) {
            return diff / nd;
        } else if ("h".equalsIgnoreCase(unit)) {
            return diff / nh;
        } else if ("m".equalsIgnoreCase(unit)) {
            return diff / nm;
        } else if ("s".equalsIgnoreCase(unit)) {
            return diff / ns;
        }
        return diff;
    }

    /** The entries of newList that oldList does not hold, in newList's order. */
    public static List<String> getDiffrent(List<String> newList, List<String> oldList) {
        List<String> diff = new ArrayList<String>();
        for (String s : newList) {
            if (oldList == null || !oldList.contains(s)) {
                diff.add(s);
            }
        }
        return diff;
    }

    /** Keeps at most num digits after the decimal point in an amount being typed. */
    public static void edit(Editable s, int num) {
        String text = s.toString();
        int dot = text.indexOf('.');
        if (dot == 0) {
            s.insert(0, "0");
            return;
        }
        if (dot > 0 && text.length() - dot - 1 > num) {
            s.delete(dot + num + 1, text.length());
        }
    }

    /** The weekday (星期一 .. 星期日) of a yyyy-MM-dd date. */
    public static String getWeekOfDate(String date) {
        String[] weekDays = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        Calendar cal = Calendar.getInstance();
        try {
            cal.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return weekDays[cal.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /** A byte count as B, KB, MB or GB. */
    public static String convertFileSize(long size) {
        long kb = 1024;
        long mb = kb * 1024;
        long gb = mb * 1024;
        if (size >= gb) {
            return String.format(Locale.CHINA, "%.1f GB", (float) size / gb);
        } else if (size >= mb) {
            float f = (float) size / mb;
            return String.format(Locale.CHINA, f > 100 ? "%.0f MB" : "%.1f MB", f);
        } else if (size >= kb) {
            float f = (float) size / kb;
            return String.format(Locale.CHINA, f > 100 ? "%.0f KB" : "%.1f KB", f);
        }
        return String.format(Locale.CHINA, "%d B", size);
    }

    public static String convertFileSize(String size) {
        try {
            return convertFileSize(Long.parseLong(size.trim()));
        } catch (Exception e) {
            return "";
        }
    }

    /** The date part (yyyy-MM-dd) of a server date-time. */
    public String dateShowValue(String date) {
        if (isEmpty(date)) {
            return "";
        }
        return date.length() > 10 ? date.substring(0, 10) : date;
    }

    /** A value without trailing zeros: 12.50 shows as 12.5, 3.0 as 3. */
    public String doubleShowValue(double value) {
        return new BigDecimal(new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.CHINA)).format(value)).stripTrailingZeros().toPlainString();
    }

    /** How long ago a yyyy-MM-dd HH:mm:ss time was: 刚刚, N分钟前, N小时前, N天前, or the date. */
    public String getInterval(String createTime) throws ParseException {
        Date d = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(createTime);
        long diff = (System.currentTimeMillis() - d.getTime()) / 1000;
        if (diff < 60) {
            return "刚刚";
        } else if (diff < 3600) {
            return diff / 60 + "分钟前";
        } else if (diff < 24 * 3600) {
            return diff / 3600 + "小时前";
        } else if (diff < 30L * 24 * 3600) {
            return diff / (24 * 3600) + "天前";
        }
        return createTime.substring(0, 10);
    }
}
