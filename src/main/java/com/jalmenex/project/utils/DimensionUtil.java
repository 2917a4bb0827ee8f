package com.jalmenex.project.utils;

import android.content.res.Resources;

/**
 * dp to pixels on this device's screen.
 */
public class DimensionUtil {

    public static int dpToPx(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
