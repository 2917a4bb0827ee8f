package com.jalmenex.project.cameralist;

import java.util.Locale;

/** Time labels of the playback screen. */
public class RemoteListUtil {

    /** A duration in seconds as "HH:mm:ss", e.g. 5400 as "01:30:00". */
    public static String convToUIDuration(int seconds) {
        int s = Math.max(seconds, 0);
        return String.format(Locale.CHINA, "%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
    }
}
