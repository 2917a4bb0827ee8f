/*
 * Triggers paging in a RecyclerView that uses a LinearLayoutManager. onScrolled records whether
 * the last scroll moved content upward. Once scrolling stops on the last item,
 * onScrollStateChanged marks the LoadMoreWrapper adapter LOADING and calls the subclass's
 * onLoadMore.
 */
package com.jalmenex.project.utils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView上拉加载实现监听类
 */

public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {

    private LoadMoreWrapper loadMoreWrapper;

    /**
     * True only when the latest onScrolled had a positive dy, so reaching the bottom counts only
     * after a final upward scroll.
     */
    private boolean isSlidingUpward = false;

    public EndlessRecyclerOnScrollListener() {
        super();
    }


    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();

        // Re-read on every state change so that a newly set wrapper adapter is picked up.
        if (recyclerView.getAdapter() instanceof LoadMoreWrapper) {
            loadMoreWrapper = (LoadMoreWrapper) recyclerView.getAdapter();
        }

        // 滚动到底部
        if (newState == RecyclerView.SCROLL_STATE_IDLE && manager.findLastCompletelyVisibleItemPosition() == (manager.getItemCount() - 1) && isSlidingUpward) {
            // 如果没有隐藏footView，那么最后一个条目的位置就比我们的getItemCount少1，自己可以算一下

            // 加载更多，正在加载时不重复触发
            if (loadMoreWrapper.getLoadState() != loadMoreWrapper.LOADING) {

                // Setting LOADING before onLoadMore is what blocks repeated triggers until the
                // load state is changed again.
                loadMoreWrapper.setLoadState(loadMoreWrapper.LOADING);
                onLoadMore();
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // 大于0表示正在向上滑动，小于等于0表示停止或向下滑动
        isSlidingUpward = dy > 0;
    }

    /**
     * 加载更多回调
     */
    public abstract void onLoadMore();
}
