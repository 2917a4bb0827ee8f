package cn.jiguang.analytics.android.session;

/** Something that holds recorded data for ReportManager: drainSessions hands it over and forgets it. */
public abstract class BaseProvider {
    public abstract Object drainSessions();
}
