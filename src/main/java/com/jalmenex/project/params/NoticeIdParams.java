/*
 * Names one notice by String id and pages its comments with an int page size and page number.
 */
package com.jalmenex.project.params;

import java.io.Serializable;

/**
 * Body of a notice comment list query.
 */
public class NoticeIdParams implements Serializable {
    private String noticeId;
    /**
     * Both paging values are ints here, so one that is never set reads as 0 rather than null.
     */
    private int pageSize;
    private int currentPage;

    public String getNoticeId() {
        return noticeId;
    }

    public void setNoticeId(String noticeId) {
        this.noticeId = noticeId;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }
}
