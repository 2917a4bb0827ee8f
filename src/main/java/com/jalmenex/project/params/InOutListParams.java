/*
 * Holds the paging and the period filter of a list request as three Strings, each null until its
 * setter is called.
 */
package com.jalmenex.project.params;

/**
 * Body of a stock-in or stock-out list request; cycle limits the period.
 */
public class InOutListParams {
    private String currentPage;
    private String pageSize;
    /**
     * Any text is stored as given; no format is checked here.
     */
    private String cycle;

    public String getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(String currentPage) {
        this.currentPage = currentPage;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public String getCycle() {
        return cycle;
    }

    public void setCycle(String cycle) {
        this.cycle = cycle;
    }

}
