/*
 * A one-shot RecyclerView scroll listener: it removes itself the first time scrolling settles to
 * idle, so later scrolls no longer reach it.
 */
package com.jalmenex.project.activities.workplatform.qianzheng;

import androidx.recyclerview.widget.RecyclerView;

public class MyOnScrollListener extends RecyclerView.OnScrollListener {
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Detach once scrolling has come to rest
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            recyclerView.removeOnScrollListener(this);
        }
    }
}
