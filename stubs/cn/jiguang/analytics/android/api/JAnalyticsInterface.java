/*
 * Stand-in for JPush's JAnalytics SDK (cn.jiguang.analytics.android.api), which no registry here
 * serves. Page statistics are a service: this stand-in only keeps, per process, which pages are
 * open (started and not yet ended), so the calls have their plain effect and nothing is sent.
 */
package cn.jiguang.analytics.android.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class JAnalyticsInterface {

    private static final List<String> OPEN_PAGES = new ArrayList<>();

    public static synchronized void onPageStart(Context context, String pageName) {
        OPEN_PAGES.add(pageName);
    }

    public static synchronized void onPageEnd(Context context, String pageName) {
        OPEN_PAGES.remove(pageName);
    }
}
