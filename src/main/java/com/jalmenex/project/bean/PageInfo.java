package com.jalmenex.project.bean;

/**
 * Paging state of a list: the page to load next, starting from the first.
 */
public class PageInfo {

    private static final int FIRST_PAGE = 1;

    public int page = FIRST_PAGE;

    public void nextPage() {
        page++;
    }

    public void reset() {
        page = FIRST_PAGE;
    }

    public boolean isFirstPage() {
        return page == FIRST_PAGE;
    }
}
