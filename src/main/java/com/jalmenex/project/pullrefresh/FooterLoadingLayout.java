/*
 * A footer shown under a pull-to-refresh list that shows the loading state with a progress bar and
 * a hint text. createLoadingView supplies the inflated footer layout, and init looks up its two
 * views. onStateChanged hides both views before passing on to the superclass, and the per-state
 * hooks set the hint text and show again what each state needs.
 */
package com.jalmenex.project.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalmenex.project.R;

public class FooterLoadingLayout extends LoadingLayout {

    private ProgressBar mProgressBar;
    private TextView mHintView;

    public FooterLoadingLayout(Context context) {
        super(context);
        init(context);
    }

    public FooterLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Both views are looked up before setState(State.RESET), because this class's state handling
     * uses them.
     */
    private void init(Context context) {
        // Progress bar
        mProgressBar = findViewById(R.id.pull_to_load_progress);
        mHintView = findViewById(R.id.pull_to_load_text);
        setState(State.RESET);
    }

    @Override
    protected View createLoadingView(Context context, AttributeSet attrs) {
        // With a null parent, the inflater does not apply the XML layout parameters of the layout
        // root.
        return LayoutInflater.from(context).inflate(R.layout.refresh_footer2, null);
    }

    @Override
    public int getContentSize() {
        View view = findViewById(R.id.layout_tip);
        if (view != null) {
            return view.getHeight();
        }

        // Falls back to 40 dp when the tip view is absent; at density 2.0 that is 80 px. If the
        // tip exists but has not been laid out yet, its height is 0.
        return (int) (getResources().getDisplayMetrics().density * 40);
    }

    @Override
    public void setLastUpdatedLabel(CharSequence label) {
        // Nothing to do.
    }

    @Override
    protected void onStateChanged(State curState, State oldState) {
        mProgressBar.setVisibility(View.GONE);
        mHintView.setVisibility(View.INVISIBLE);
        super.onStateChanged(curState, oldState);
    }

    @Override
    protected void onReset() {
        mHintView.setText(R.string.pull_to_refresh_refreshing_label);
    }

    @Override
    protected void onPullToRefresh() {
        mHintView.setVisibility(View.VISIBLE);
        mHintView.setText(R.string.pull_to_refresh_more_label);
    }

    @Override
    protected void onReleaseToRefresh() {
        mHintView.setVisibility(View.VISIBLE);
        mHintView.setText(R.string.pull_to_refresh_footer_release_label);
    }

    @Override
    protected void onRefreshing() {
        mProgressBar.setVisibility(View.VISIBLE);
        mHintView.setVisibility(View.VISIBLE);
        mHintView.setText(R.string.pull_to_refresh_refreshing_label);
    }

    @Override
    protected void onNoMoreData() {
        // Only the hint is shown; the progress bar stays hidden from onStateChanged.
        mHintView.setVisibility(View.VISIBLE);
        mHintView.setText(R.string.pushmsg_center_no_more_msg);
    }
}
