/*
 * Stand-in for the JAnalytics SDK's string helper (cn.jiguang.analytics.android.common.util), not served.
 */
package cn.jiguang.analytics.android.common.util;

public final class StringUtils2 {
    private StringUtils2() {
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
