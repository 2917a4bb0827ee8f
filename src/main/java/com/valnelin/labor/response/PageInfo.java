package com.valnelin.labor.response;

/**
 * Paging of a list: the page to ask for next, from 1.
 */
public class PageInfo {
    public int page = 1;

    public void nextPage() {
        page++;
    }

    public void reset() {
        page = 1;
    }

    public boolean isFirstPage() {
        return page == 1;
    }
}
