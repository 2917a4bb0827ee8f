/*
 * Stand-in for the JAnalytics SDK's report manager (cn.jiguang.analytics.android.session), which is
 * not part of the project's copy and not served. Reporting is a service: on a session's resume this
 * stand-in takes what each provider holds and keeps it in memory; nothing is sent anywhere.
 */
package cn.jiguang.analytics.android.session;

import java.util.ArrayList;
import java.util.List;

public final class ReportManager {
    private static final ReportManager INSTANCE = new ReportManager();

    private final List<BaseProvider> providers = new ArrayList<>();
    private final List<Object> reports = new ArrayList<>();

    public static ReportManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addProvider(BaseProvider provider) {
        if (!providers.contains(provider)) {
            providers.add(provider);
        }
    }

    public synchronized void onSessionResume() {
        for (BaseProvider provider : providers) {
            Object report = provider.drainSessions();
            if (report != null) {
                reports.add(report);
            }
        }
    }
}
