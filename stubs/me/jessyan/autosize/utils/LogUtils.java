// Stand-in for AndroidAutoSize's log helper (me.jessyan.autosize.utils.LogUtils): debug and error
// lines to the Android log under the library's tag.
package me.jessyan.autosize.utils;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "AndroidAutoSize";

    private LogUtils() {
    }

    public static void d(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void e(String message) {
        Log.e(TAG, String.valueOf(message));
    }
}
