/*
 * Stand-in for the JAnalytics SDK's settings (cn.jiguang.analytics.android.Config2), not served.
 */
package cn.jiguang.analytics.android;

public final class Config2 {
    /** A pause longer than this (ms) ends the session: the next resume starts a new one. */
    public static final long SESSION_INTERVAL = 30 * 1000L;

    private Config2() {
    }
}
