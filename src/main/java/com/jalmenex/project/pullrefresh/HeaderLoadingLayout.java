/*
 * Builds the pull-down header. Its widget layout is inflated by createLoadingView, which the
 * LoadingLayout constructor calls before this constructor body runs; the body then looks up a
 * progress bar and two text views and forces the RESET state. Every state change first hides the
 * progress bar, and the base class then routes to one handler that sets the hint text. Only
 * onRefreshing shows the bar again.
 */
package com.jalmenex.project.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalmenex.project.R;

/**
 * Header for pull-down refresh: a hint that follows the pull and a progress bar while refreshing.
 */
public class HeaderLoadingLayout extends LoadingLayout {

    private ProgressBar mProgressBar;
    private TextView mHintView;
    private TextView mTimeView;

    public HeaderLoadingLayout(Context context) {
        this(context, null);
    }

    public HeaderLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // findViewById finds these widgets because the base constructor has already added the
        // inflated layout as a child.
        mProgressBar = findViewById(R.id.pull_to_refresh_header_progressbar);
        mHintView = findViewById(R.id.pull_to_refresh_header_hint_textview);
        mTimeView = findViewById(R.id.pull_to_refresh_header_time);
        // The base state starts as NONE, so this call always goes through, hiding the bar and
        // setting the normal hint.
        setState(State.RESET);
    }

    @Override
    protected View createLoadingView(Context context, AttributeSet attrs) {
        // Inflated with no parent, so the root's own layout params are dropped; the base adds it
        // with MATCH_PARENT width and WRAP_CONTENT height.
        return LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_header_widgets, null);
    }

    @Override
    public int getContentSize() {
        // Before the first layout the content height is 0, so the method falls back to 60 dp in
        // pixels. For example, density 3.0 gives 180 px.
        View view = findViewById(R.id.pull_to_refresh_header_content);
        if (view != null && view.getHeight() > 0) {
            return view.getHeight();
        }
        return (int) (getResources().getDisplayMetrics().density * 60);
    }

    @Override
    public void setLastUpdatedLabel(CharSequence label) {
        // A null or empty label hides the time row with GONE, so it takes no space at all.
        mTimeView.setVisibility(label == null || label.length() == 0 ? View.GONE : View.VISIBLE);
        mTimeView.setText(label);
    }

    @Override
    protected void onStateChanged(State curState, State oldState) {
        // Hiding before dispatch leaves the bar hidden in every state but REFRESHING, because only
        // onRefreshing makes it visible.
        mProgressBar.setVisibility(View.GONE);
        super.onStateChanged(curState, oldState);
    }

    @Override
    protected void onReset() {
        mHintView.setText(R.string.pull_to_refresh_header_hint_normal);
    }

    @Override
    protected void onPullToRefresh() {
        mHintView.setText(R.string.pull_to_refresh_header_hint_normal);
    }

    @Override
    protected void onReleaseToRefresh() {
        mHintView.setText(R.string.pull_to_refresh_header_hint_ready);
    }

    @Override
    protected void onRefreshing() {
        mProgressBar.setVisibility(View.VISIBLE);
        mHintView.setText(R.string.pull_to_refresh_header_hint_loading);
    }
}
