/*
 * Stand-in for the JAnalytics SDK's logger (cn.jiguang.analytics.android.common.log), not served:
 * writes each message, as given, to android.util.Log at the matching level.
 */
package cn.jiguang.analytics.android.common.log;

import android.util.Log;

public final class Logger {
    private Logger() {
    }

    public static void verbose(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void severe(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void fatal(String tag, String msg) {
        Log.wtf(tag, msg);
    }
}
