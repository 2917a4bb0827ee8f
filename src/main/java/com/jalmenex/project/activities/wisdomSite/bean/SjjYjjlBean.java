package com.jalmenex.project.activities.wisdomSite.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Paging state for a list of a lifter's WarnRecResultInfo alarm records. It starts at page 1 with scroll position 0,
 * and more pages are assumed until setMore(false).
 */
public class SjjYjjlBean {
    private int currentPage = 1;
    private int scrollItem = 0;
    private boolean isMore = true;
    /**
     * This starts as an empty list, not null, but setData can replace it with any list, including
     * null.
     */
    private List<WarnRecResult.WarnRecResultInfo> data = new ArrayList<>();

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getScrollItem() {
        return scrollItem;
    }

    public void setScrollItem(int scrollItem) {
        this.scrollItem = scrollItem;
    }

    public List<WarnRecResult.WarnRecResultInfo> getData() {
        return data;
    }

    public void setData(List<WarnRecResult.WarnRecResultInfo> data) {
        this.data = data;
    }

    public boolean isMore() {
        return isMore;
    }

    public void setMore(boolean more) {
        isMore = more;
    }
}
