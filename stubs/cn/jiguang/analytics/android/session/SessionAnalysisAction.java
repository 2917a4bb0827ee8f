/*
 * Stand-in for the JAnalytics SDK's hook that SessionManager hands to JCore
 * (cn.jiguang.api.JCoreInterface.setAnalysisAction). Not in the project's copy and not served; the
 * JCore stand-in only keeps it, so it just holds the session provider.
 */
package cn.jiguang.analytics.android.session;

public final class SessionAnalysisAction {
    final BaseProvider provider;

    public SessionAnalysisAction(BaseProvider provider) {
        this.provider = provider;
    }
}
