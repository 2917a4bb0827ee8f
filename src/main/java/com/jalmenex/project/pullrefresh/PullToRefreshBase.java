/*
 * Stacks a header, a FrameLayout holding the refreshable view, and a footer in a vertical
 * LinearLayout, and pushes header and footer out of sight with negative padding equal to their
 * content sizes. A pull scrolls the whole layout: negative scrollY shows the header, positive
 * shows the footer. onInterceptTouchEvent decides when to take the gesture from the child, and
 * onTouchEvent scrolls and updates mPullDownState or mPullUpState. On release, a pull past the
 * full size starts a refresh or load and holds that side open, while anything shorter scrolls back
 * to 0. Subclasses supply the view and report through isReadyForPullDown and isReadyForPullUp when
 * it sits at its top or end.
 */
package com.jalmenex.project.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.jalmenex.project.pullrefresh.ILoadingLayout.State;

/**
 * A vertical layout around one refreshable view T with a header that a pull down at the top
 * reveals and a footer that a pull up at the end reveals. Pulling past the header's (footer's)
 * height and releasing starts a refresh (load) and tells the OnRefreshListener; the caller ends
 * it with onPullDownRefreshComplete (onPullUpRefreshComplete).
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** Told when the user pulls down to refresh or up to load more. */
    public interface OnRefreshListener<V extends View> {
        void onPullDownToRefresh(final PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(final PullToRefreshBase<V> refreshView);
    }

    /** The finger moves this many times as far as the header. */
    private static final float OFFSET_RADIO = 2.5f;

    /**
     * Each MOVE measures its delta from here, so this must be updated after every step that
     * scrolls, or the same distance would be applied twice.
     */
    private float mLastMotionY = -1;
    private float mDownX;
    private OnRefreshListener<T> mRefreshListener;
    private LoadingLayout mHeaderLayout;
    private LoadingLayout mFooterLayout;
    /**
     * Besides hiding the header, this is the threshold: a pull scrolled more pixels than this
     * becomes RELEASE_TO_REFRESH.
     */
    private int mHeaderHeight;
    private int mFooterHeight;
    private boolean mPullRefreshEnabled = true;
    private boolean mPullLoadEnabled = false;
    private boolean mScrollLoadEnabled = false;
    /**
     * Set once this layout takes the gesture; while true, every event after DOWN is intercepted
     * without re-checking, and onTouchEvent acts on release only when it is set.
     */
    private boolean mIsHandledTouchEvent = false;
    private int mTouchSlop;
    /**
     * Header and footer keep separate states; REFRESHING on one side blocks a second start on that
     * side and keeps it open on release.
     */
    private State mPullDownState = State.NONE;
    private State mPullUpState = State.NONE;
    T mRefreshableView;
    private FrameLayout mRefreshableViewWrapper;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // The vertical order header, content, footer is what lets one scrollY value reveal either
        // the header or the footer.
        setOrientation(LinearLayout.VERTICAL);
        // Moves shorter than the system touch slop leave the gesture with the child, so taps and
        // small jitter still reach it.
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeaderLayout = createHeaderLoadingLayout(context, attrs);
        mFooterLayout = createFooterLoadingLayout(context, attrs);
        mRefreshableView = createRefreshableView(context, attrs);
        mRefreshableViewWrapper = new FrameLayout(context);
        mRefreshableViewWrapper.addView(mRefreshableView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        addView(mHeaderLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Weight 1 with height 0 gives the content all of this layout's room, so header and footer
        // lie beyond it and appear only by scrolling.
        addView(mRefreshableViewWrapper, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        addView(mFooterLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Sizes taken here come from getContentSize before any measuring; onSizeChanged takes them
        // again once real heights exist.
        refreshLoadingViewsSize();
    }

    /** Hides header and footer outside the visible area. */
    private void refreshLoadingViewsSize() {
        mHeaderHeight = mHeaderLayout != null ? mHeaderLayout.getContentSize() : 0;
        mFooterHeight = mFooterLayout != null ? mFooterLayout.getContentSize() : 0;
        // Negative padding puts the header just above and the footer just below the visible area.
        // For example, a 180 px header gives top padding -180, so scrollTo(0, -180) shows it
        // fully.
        setPadding(getPaddingLeft(), -mHeaderHeight, getPaddingRight(), -mFooterHeight);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Recomputed after layout because the measured header and footer heights are only known
        // then.
        refreshLoadingViewsSize();
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        // With both pulls off, every event goes straight to the child.
        if (!isPullLoadEnabled() && !isPullRefreshEnabled()) {
            return false;
        }
        int action = event.getAction();
        // UP or CANCEL ends the gesture, so the flag is cleared and the next DOWN starts fresh.
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            mIsHandledTouchEvent = false;
            return false;
        }
        // Once the gesture is taken, every later event of it stays with this layout.
        if (action != MotionEvent.ACTION_DOWN && mIsHandledTouchEvent) {
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mLastMotionY = event.getY();
                mDownX = event.getX();
                mIsHandledTouchEvent = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = event.getY() - mLastMotionY;
                // A page that scrolls around the list leaves it a finger moving down from its top.
                getParent().requestDisallowInterceptTouchEvent(isPullRefreshEnabled() && isReadyForPullDown()
                        && deltaY > Math.abs(event.getX() - mDownX));
                // The gesture is judged only beyond the touch slop, except while a refresh or load
                // runs, when any move counts so the open side can be pushed back.
                if (Math.abs(deltaY) > mTouchSlop || isPullRefreshing() || isPullLoading()) {
                    // The baseline moves only once the slop is passed, so small moves add up until
                    // together they exceed it.
                    mLastMotionY = event.getY();
                    if (isPullRefreshEnabled() && isReadyForPullDown()) {
                        // Taken when the header is already partly shown or the finger moves down.
                        // With a slop of 8 at the top and scrollY 0, deltaY 12 takes the gesture,
                        // while deltaY -12 leaves the list to scroll.
                        mIsHandledTouchEvent = Math.abs(getScrollY()) > 0 || deltaY > 0.5f;
                    } else if (isPullLoadEnabled() && isReadyForPullUp()) {
                        // Mirror of the header case: taken when the layout is already scrolled or
                        // the finger moves up at the end.
                        mIsHandledTouchEvent = Math.abs(getScrollY()) > 0 || deltaY < -0.5f;
                    }
                }
                break;
            default:
                break;
        }
        return mIsHandledTouchEvent;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        boolean handled = false;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Reached when no child took the DOWN; it sets the baseline for the moves that
                // follow.
                mLastMotionY = ev.getY();
                mIsHandledTouchEvent = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getY() - mLastMotionY;
                // The baseline is updated on every move, so each step scrolls only by the new
                // distance.
                mLastMotionY = ev.getY();
                if (isPullRefreshEnabled() && isReadyForPullDown()) {
                    // The move is divided by 2.5, so a 100 px finger move scrolls the header 40
                    // px.
                    pullHeaderLayout(deltaY / OFFSET_RADIO);
                    handled = true;
                } else if (isPullLoadEnabled() && isReadyForPullUp()) {
                    pullFooterLayout(deltaY / OFFSET_RADIO);
                    handled = true;
                } else {
                    // Neither end is ready, so a release will start nothing.
                    mIsHandledTouchEvent = false;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (mIsHandledTouchEvent) {
                    mIsHandledTouchEvent = false;
                    // The header side is checked first, so a view ready at both ends is treated as
                    // a pull down.
                    if (isReadyForPullDown()) {
                        // Only a release past the header height, which leaves the state
                        // RELEASE_TO_REFRESH, starts a refresh; a shorter pull just springs back.
                        if (mPullRefreshEnabled && mPullDownState == State.RELEASE_TO_REFRESH) {
                            startRefreshing();
                            handled = true;
                        }
                        // Runs in both cases: it either holds the header at its full height while
                        // refreshing or scrolls back to 0.
                        resetHeaderLayout();
                    } else if (isReadyForPullUp()) {
                        if (isPullLoadEnabled() && mPullUpState == State.RELEASE_TO_REFRESH) {
                            startLoading();
                            handled = true;
                        }
                        resetFooterLayout();
                    }
                }
                break;
            default:
                break;
        }
        // True only when a move scrolled or a release started a refresh or load.
        return handled;
    }

    public void setPullRefreshEnabled(boolean pullRefreshEnabled) {
        mPullRefreshEnabled = pullRefreshEnabled;
    }

    public void setPullLoadEnabled(boolean pullLoadEnabled) {
        mPullLoadEnabled = pullLoadEnabled;
    }

    public void setScrollLoadEnabled(boolean scrollLoadEnabled) {
        mScrollLoadEnabled = scrollLoadEnabled;
    }

    public boolean isPullRefreshEnabled() {
        // Requires the header to exist as well as the flag to be on.
        return mPullRefreshEnabled && mHeaderLayout != null;
    }

    public boolean isPullLoadEnabled() {
        return mPullLoadEnabled && mFooterLayout != null;
    }

    public boolean isScrollLoadEnabled() {
        return mScrollLoadEnabled;
    }

    public void setOnRefreshListener(OnRefreshListener<T> refreshListener) {
        mRefreshListener = refreshListener;
    }

    /** Ends a pull-down refresh: the header goes back out of sight. */
    public void onPullDownRefreshComplete() {
        // Does nothing unless a refresh is running, so a second call or a call during a load
        // changes nothing.
        if (isPullRefreshing()) {
            mPullDownState = State.RESET;
            onStateChanged(State.RESET, true);
            mHeaderLayout.setState(State.RESET);
            // Jumps straight to 0 with no animation, which hides both header and footer.
            scrollTo(0, 0);
        }
    }

    /** Ends a pull-up load: the footer goes back out of sight. */
    public void onPullUpRefreshComplete() {
        if (isPullLoading()) {
            mPullUpState = State.RESET;
            onStateChanged(State.RESET, false);
            mFooterLayout.setState(State.RESET);
            scrollTo(0, 0);
        }
    }

    public T getRefreshableView() {
        return mRefreshableView;
    }

    public LoadingLayout getHeaderLoadingLayout() {
        return mHeaderLayout;
    }

    public LoadingLayout getFooterLoadingLayout() {
        return mFooterLayout;
    }

    public void setLastUpdatedLabel(CharSequence label) {
        if (mHeaderLayout != null) {
            mHeaderLayout.setLastUpdatedLabel(label);
        }
    }

    /** Starts a refresh as if the user had pulled down. */
    public void doPullRefreshing(boolean smoothScroll, long delayMillis) {
        // Runs after delayMillis through the view's message queue. startRefreshing notifies the
        // listener before the header is scrolled into view, and a refresh that is already running
        // keeps its state, though the header is still scrolled fully open.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                startRefreshing();
                scrollTo(0, -mHeaderHeight);
            }
        }, delayMillis);
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /**
     * Subclass reports the content is at its top, so a downward pull should move the header.
     */
    protected abstract boolean isReadyForPullDown();

    /**
     * Subclass reports the content is at its end, so an upward pull should move the footer.
     */
    protected abstract boolean isReadyForPullUp();

    /**
     * Called from init during construction, so an override runs before the subclass's own fields
     * are set.
     */
    protected LoadingLayout createHeaderLoadingLayout(Context context, AttributeSet attrs) {
        return new HeaderLoadingLayout(context);
    }

    protected LoadingLayout createFooterLoadingLayout(Context context, AttributeSet attrs) {
        return new FooterLoadingLayout(context);
    }

    /** Hook for subclasses when a refresh or load ends or starts. */
    protected void onStateChanged(State state, boolean isPullDown) {
    }

    protected boolean isPullRefreshing() {
        return mPullDownState == State.REFRESHING;
    }

    protected boolean isPullLoading() {
        return mPullUpState == State.REFRESHING;
    }

    protected void startRefreshing() {
        // This guard keeps a second release or a doPullRefreshing call from notifying the listener
        // twice.
        if (isPullRefreshing()) {
            return;
        }
        // The state is set before notifying, so a listener that calls onPullDownRefreshComplete at
        // once finds REFRESHING and ends it.
        mPullDownState = State.REFRESHING;
        onStateChanged(State.REFRESHING, true);
        if (mHeaderLayout != null) {
            mHeaderLayout.setState(State.REFRESHING);
        }
        if (mRefreshListener != null) {
            mRefreshListener.onPullDownToRefresh(this);
        }
    }

    protected void startLoading() {
        // Same guard and order as startRefreshing, for the footer and onPullUpToRefresh.
        if (isPullLoading()) {
            return;
        }
        mPullUpState = State.REFRESHING;
        onStateChanged(State.REFRESHING, false);
        if (mFooterLayout != null) {
            mFooterLayout.setState(State.REFRESHING);
        }
        if (mRefreshListener != null) {
            mRefreshListener.onPullUpToRefresh(this);
        }
    }

    protected void pullHeaderLayout(float delta) {
        int oldScrollY = getScrollY();
        // When moving up would take scrollY to 0 or past it, the scroll clamps at 0 so the header
        // pull never spills into the footer side. For example, scrollY -30 with delta -40 gives
        // 10, which is at least 0, so it stops at 0.
        if (delta < 0 && (oldScrollY - delta) >= 0) {
            scrollTo(0, 0);
            return;
        }
        // A downward delta scrolls negative and shows more header; the float is truncated, so a
        // step under 1 px moves nothing.
        scrollBy(0, -(int) delta);
        int scrollY = Math.abs(getScrollY());
        if (mHeaderLayout != null && mHeaderHeight != 0) {
            // For example, scrollY 90 with a 180 px header reports 0.5.
            mHeaderLayout.onPull(scrollY / (float) mHeaderHeight);
        }
        if (isPullRefreshEnabled() && !isPullRefreshing()) {
            // Recomputed on each move while not refreshing: with a 180 px header, 181 gives
            // RELEASE_TO_REFRESH and 180 gives PULL_TO_REFRESH. The header skips repeats, but the
            // hook here is called every time.
            mPullDownState = scrollY > mHeaderHeight ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH;
            mHeaderLayout.setState(mPullDownState);
            onStateChanged(mPullDownState, true);
        }
    }

    protected void pullFooterLayout(float delta) {
        int oldScrollY = getScrollY();
        // A downward delta pulls the footer back, clamping at 0 when it would reach or cross it.
        // For example, scrollY 30 with delta 40 gives -10, so it stops at 0.
        if (delta > 0 && (oldScrollY - delta) <= 0) {
            scrollTo(0, 0);
            return;
        }
        scrollBy(0, -(int) delta);
        int scrollY = Math.abs(getScrollY());
        if (mFooterLayout != null && mFooterHeight != 0) {
            mFooterLayout.onPull(scrollY / (float) mFooterHeight);
        }
        if (isPullLoadEnabled() && !isPullLoading()) {
            // Positive scrollY shows the footer; crossing its height switches the state to
            // RELEASE_TO_REFRESH.
            mPullUpState = scrollY > mFooterHeight ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH;
            mFooterLayout.setState(mPullUpState);
            onStateChanged(mPullUpState, false);
        }
    }

    protected void resetHeaderLayout() {
        int scrollY = Math.abs(getScrollY());
        boolean refreshing = isPullRefreshing();
        // While refreshing, a header shown no more than its height snaps shut even though the
        // refresh goes on. For example, with a 180 px header, scrollY 150 goes to 0, while scrollY
        // 200 settles at -180.
        if (refreshing && scrollY <= mHeaderHeight) {
            scrollTo(0, 0);
            return;
        }
        // When not refreshing, the header always returns to 0.
        scrollTo(0, refreshing ? -mHeaderHeight : 0);
    }

    protected void resetFooterLayout() {
        int scrollY = Math.abs(getScrollY());
        boolean loading = isPullLoading();
        // Mirror of resetHeaderLayout: during a load, a footer pulled past its height settles at
        // exactly that height, and otherwise it goes back to 0.
        if (loading && scrollY <= mFooterHeight) {
            scrollTo(0, 0);
            return;
        }
        scrollTo(0, loading ? mFooterHeight : 0);
    }
}
