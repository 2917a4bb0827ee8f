package com.jalmenex.project.utils;

/**
 * Tells a tap that follows the previous one within half a second, so it can be ignored.
 */
public class DoubleClickUtils {

    private static final long MIN_DELAY_TIME = 500;
    private static long lastClickTime;

    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        boolean fast = now - lastClickTime < MIN_DELAY_TIME;
        lastClickTime = now;
        return fast;
    }
}
