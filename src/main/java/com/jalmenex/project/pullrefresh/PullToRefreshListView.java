/*
 * Wraps a ListView as the refreshable view of PullToRefreshBase and supplies the edge tests the
 * base class uses to decide when a pull down or pull up may start. The list's scroll listener is
 * this object, so scroll-triggered loading is decided here, and each event is then passed on to an
 * outside listener set with setOnScrollListener. With scroll load on, a FooterLoadingLayout is
 * added once as a list footer, and getFooterLoadingLayout hands it out instead of the base footer.
 * setHasMoreData, startLoading and onPullUpRefreshComplete therefore all drive that in-list
 * footer's state.
 */
package com.jalmenex.project.pullrefresh;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.Adapter;
import android.widget.ListView;

import com.jalmenex.project.R;
import com.jalmenex.project.pullrefresh.ILoadingLayout.State;

/**
 * A ListView with pull-down refresh, and loading of the next page either by pulling up or, with
 * scroll load enabled, by scrolling to the last row (then the footer sits at the list's end).
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> implements OnScrollListener {

    private ListView mListView;
    private LoadingLayout mLoadMoreFooterLayout;
    private OnScrollListener mScrollListener;

    public PullToRefreshListView(Context context) {
        this(context, null);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Pull-up loading starts off, so paging comes from setScrollLoadEnabled instead.
        setPullLoadEnabled(false);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context);
        mListView = listView;
        // The list reports to this object rather than to mScrollListener; outside listeners are
        // reached only through the forwarding in onScrollStateChanged and onScroll.
        listView.setOnScrollListener(this);
        // There is no divider by default; setDriver puts a one-pixel line back.
        listView.setDivider(null);
        return listView;
    }

    /** Gives the list a one-pixel line between rows. */
    public void setDriver() {
        mListView.setDivider(new ColorDrawable(getResources().getColor(R.color.line_widgets)));
        mListView.setDividerHeight(1);
    }

    /** Shows or hides the load-more footer at the list's end. */
    public void isShowFooterView(boolean show) {
        if (mLoadMoreFooterLayout != null) {
            mLoadMoreFooterLayout.show(show);
        }
    }

    /** With false the footer says there is no more data and scrolling to the end loads nothing. */
    public void setHasMoreData(boolean hasMoreData) {
        LoadingLayout footer = getFooterLoadingLayout();
        if (footer != null) {
            footer.setState(hasMoreData ? State.RESET : State.NO_MORE_DATA);
        }
    }

    @Override
    public void setScrollLoadEnabled(boolean scrollLoadEnabled) {
        // Repeating the current setting returns early, so the footer is never added twice or shown
        // again.
        if (isScrollLoadEnabled() == scrollLoadEnabled) {
            return;
        }
        super.setScrollLoadEnabled(scrollLoadEnabled);
        if (scrollLoadEnabled) {
            if (mLoadMoreFooterLayout == null) {
                mLoadMoreFooterLayout = new FooterLoadingLayout(getContext());
                // The footer is added only once and is not selectable; later toggles only show or
                // hide it.
                mListView.addFooterView(mLoadMoreFooterLayout, null, false);
            }
            mLoadMoreFooterLayout.show(true);
        } else if (mLoadMoreFooterLayout != null) {
            mLoadMoreFooterLayout.show(false);
        }
    }

    @Override
    public LoadingLayout getFooterLoadingLayout() {
        // While scroll load is on, the in-list footer stands in for the base class footer, so
        // setHasMoreData and state changes reach the one the user sees.
        if (isScrollLoadEnabled()) {
            return mLoadMoreFooterLayout;
        }
        return super.getFooterLoadingLayout();
    }

    @Override
    public void onPullUpRefreshComplete() {
        super.onPullUpRefreshComplete();
        // Only a REFRESHING footer goes back to RESET, so a NO_MORE_DATA state set during the load
        // is kept.
        if (mLoadMoreFooterLayout != null && mLoadMoreFooterLayout.getState() == State.REFRESHING) {
            mLoadMoreFooterLayout.setState(State.RESET);
        }
    }

    public void setOnScrollListener(OnScrollListener l) {
        mScrollListener = l;
    }

    @Override
    protected boolean isReadyForPullDown() {
        return isFirstItemVisible();
    }

    @Override
    protected boolean isReadyForPullUp() {
        return isLastItemVisible();
    }

    @Override
    protected void startLoading() {
        super.startLoading();
        if (mLoadMoreFooterLayout != null) {
            mLoadMoreFooterLayout.setState(State.REFRESHING);
        }
    }

    private boolean hasMoreData() {
        // Without a footer there is no NO_MORE_DATA marker, so data is taken to remain.
        return mLoadMoreFooterLayout == null || mLoadMoreFooterLayout.getState() != State.NO_MORE_DATA;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (isScrollLoadEnabled() && hasMoreData()) {
            // Loading starts when scrolling settles or a fling begins while the last row is in
            // view; touch scrolling alone does not trigger it.
            if ((scrollState == OnScrollListener.SCROLL_STATE_IDLE
                    || scrollState == OnScrollListener.SCROLL_STATE_FLING) && isReadyForPullUp()) {
                startLoading();
            }
        }
        if (mScrollListener != null) {
            mScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mScrollListener != null) {
            mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    private boolean isFirstItemVisible() {
        final Adapter adapter = mListView.getAdapter();
        // An empty or missing adapter counts as being at the top, so pull-down refresh still works
        // on an empty list.
        if (adapter == null || adapter.isEmpty()) {
            return true;
        }
        // A first row whose top is negative sits above the list's top edge, which means the list
        // is partly scrolled.
        int mostTop = mListView.getChildCount() > 0 ? mListView.getChildAt(0).getTop() : 0;
        return mListView.getFirstVisiblePosition() == 0 && mostTop >= 0;
    }

    private boolean isLastItemVisible() {
        final Adapter adapter = mListView.getAdapter();
        if (adapter == null || adapter.isEmpty()) {
            return true;
        }
        // ListView.getAdapter returns the wrapping adapter once a footer is added, so the count
        // then includes the footer row.
        final int lastItemPosition = adapter.getCount() - 1;
        final int lastVisiblePosition = mListView.getLastVisiblePosition();
        // For example, 20 positions give lastItemPosition 19: a last visible position of 18 or 19
        // goes on to the pixel check, while 17 returns false.
        if (lastVisiblePosition >= lastItemPosition - 1) {
            final int childIndex = lastVisiblePosition - mListView.getFirstVisiblePosition();
            final int childCount = mListView.getChildCount();
            // The index is clamped to the children that exist; with first visible 10, last visible
            // 19 and 10 children, the index is 9.
            final int index = Math.min(childIndex, childCount - 1);
            final View lastVisibleChild = mListView.getChildAt(index);
            if (lastVisibleChild != null) {
                // Returns true when that row's bottom is not below the list's bottom.
                return lastVisibleChild.getBottom() <= mListView.getBottom();
            }
        }
        return false;
    }
}
