package cn.jiguang.analytics.android.session;

/** The kinds of work a SessionTask does for SessionManager. */
final class SessionAction {
    static final int START = 1;
    static final int FINISH = 2;
    static final int BEGIN_PAGE = 3;
    static final int END_PAGE = 4;

    private SessionAction() {
    }
}
