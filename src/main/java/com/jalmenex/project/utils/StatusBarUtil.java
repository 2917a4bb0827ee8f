package com.jalmenex.project.utils;

import android.content.Context;

/**
 * Status bar helpers.
 */
public class StatusBarUtil {

    /** The status bar's height in pixels, from the system's status_bar_height dimension; 0 if absent. */
    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
