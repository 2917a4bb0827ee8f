// Stand-in for the line chart library the app imports as com.github.mikephil.chart (a fork of MPAndroidChart, not served by the registry): helpers.
package com.github.mikephil.chart.utils;

import android.os.Build;

public class Utils {
    public static int getSDKInt() {
        return Build.VERSION.SDK_INT;
    }
}
