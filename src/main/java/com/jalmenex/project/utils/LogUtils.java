package com.jalmenex.project.utils;

import android.util.Log;

/**
 * Debug logging of the manager side under one tag.
 */
public class LogUtils {
    private static final String TAG = "zgz";
    private static final LogUtils INSTANCE = new LogUtils();

    public static LogUtils getInstance() {
        return INSTANCE;
    }

    /** Under the caller's own tag. */
    public void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    /** The exception with its stack trace. */
    public void e(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable), throwable);
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
