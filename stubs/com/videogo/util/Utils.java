// Stand-in for the Ezviz SDK's UI helpers (com.videogo.util.Utils): toasts, dp, the play view's
// layout for a ratio and orientation, and the "yyyyMMddHHmmss" times of record files.
package com.videogo.util;

import android.content.Context;
import android.content.res.Configuration;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class Utils {
    public static void showToast(Context context, String text) {
        if (context != null) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showToast(Context context, int resId) {
        if (context != null) {
            Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
        }
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * The play view's size: in portrait the given width and height (height from the ratio when it
     * is set); in landscape the screen held sideways (its long side across, whichever way round the
     * app measured it), narrowed to keep the ratio.
     */
    public static RelativeLayout.LayoutParams getPlayViewLp(float ratio, int orientation, int width, int height,
                                                            int screenWidth, int screenHeight) {
        int w = width;
        int h = height;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            w = Math.max(screenWidth, screenHeight);
            h = Math.min(screenWidth, screenHeight);
            if (ratio > 0 && w * ratio > h) {
                w = (int) (h / ratio);
            } else if (ratio > 0) {
                h = (int) (w * ratio);
            }
        } else if (ratio > 0) {
            h = (int) (w * ratio);
        }
        return new RelativeLayout.LayoutParams(w, h);
    }

    public static Calendar convert14Calender(String time) {
        if (time == null) {
            return null;
        }
        try {
            Calendar c = Calendar.getInstance();
            c.setTime(new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).parse(time));
            return c;
        } catch (ParseException e) {
            return null;
        }
    }

    /** The OSD time as "yyyy-MM-dd HH:mm:ss". */
    public static String OSD2Time(Calendar c) {
        return c == null ? null : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(c.getTime());
    }
}
