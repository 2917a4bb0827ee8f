/*
 * Keeps the current and previous State of a pull header or footer and calls onStateChanged only on
 * a real change. It maps RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING and NO_MORE_DATA
 * to empty hooks that subclasses override; NONE falls to default and does nothing.
 * PullToRefreshBase reads getContentSize for sizes and thresholds, and show collapses or restores
 * the loading view.
 */
package com.jalmenex.project.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Base of the header and footer shown while pulling: holds the loading view that
 * createLoadingView gives and dispatches each state change to one handler.
 */
public abstract class LoadingLayout extends FrameLayout implements ILoadingLayout {

    private View mContainer;
    /**
     * Both states start as NONE, so the first setState with any other value always fires
     * onStateChanged.
     */
    private State mCurState = State.NONE;
    private State mPreState = State.NONE;

    public LoadingLayout(Context context) {
        this(context, null);
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Called from this constructor, so a subclass override runs before the subclass's own
        // fields are assigned and must not rely on them.
        mContainer = createLoadingView(context, attrs);
        addView(mContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** Shows or hides the loading view while keeping this layout in place. */
    public void show(boolean show) {
        // Any visibility other than VISIBLE counts as hidden, so asking for the state it already
        // has does nothing.
        if (show == (mContainer.getVisibility() == View.VISIBLE)) {
            return;
        }
        ViewGroup.LayoutParams params = mContainer.getLayoutParams();
        if (params != null) {
            // Height 0 also removes the space, since INVISIBLE alone would still take room;
            // WRAP_CONTENT restores it.
            params.height = show ? ViewGroup.LayoutParams.WRAP_CONTENT : 0;
        }
        mContainer.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        // Needed so the changed height is measured again; without it the old space stays until
        // some other layout pass.
        requestLayout();
    }

    /**
     * Does nothing here; HeaderLoadingLayout overrides it to fill its time row.
     */
    public void setLastUpdatedLabel(CharSequence label) {
    }

    @Override
    public void setState(State state) {
        // Repeating the same state is ignored, so a handler such as onRefreshing runs once per
        // entry even though PullToRefreshBase sets the state on every move.
        if (mCurState != state) {
            mPreState = mCurState;
            mCurState = state;
            onStateChanged(state, mPreState);
        }
    }

    @Override
    public State getState() {
        return mCurState;
    }

    /**
     * Gets the pull distance as a fraction of getContentSize, where 1.0 means fully shown; the
     * base ignores it.
     */
    @Override
    public void onPull(float scale) {
    }

    protected State getPreState() {
        return mPreState;
    }

    protected void onStateChanged(State curState, State oldState) {
        switch (curState) {
            case RESET:
                onReset();
                break;
            case RELEASE_TO_REFRESH:
                onReleaseToRefresh();
                break;
            case PULL_TO_REFRESH:
                onPullToRefresh();
                break;
            case REFRESHING:
                onRefreshing();
                break;
            case NO_MORE_DATA:
                onNoMoreData();
                break;
            default:
                break;
        }
    }

    protected void onReset() {
    }

    protected void onPullToRefresh() {
    }

    protected void onReleaseToRefresh() {
    }

    protected void onRefreshing() {
    }

    protected void onNoMoreData() {
    }

    /**
     * PullToRefreshBase uses this height both to hide the layout with negative padding and as the
     * distance past which a pull turns into RELEASE_TO_REFRESH.
     */
    @Override
    public abstract int getContentSize();

    protected abstract View createLoadingView(Context context, AttributeSet attrs);
}
