package com.jalmenex.project.utils;

import android.util.Log;

/**
 * Debug logging of the manager side under one tag.
 */
public class LogUtils {
    private static final String TAG = "zgz";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
