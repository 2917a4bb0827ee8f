/*
 * Paging request for the comments on one process instance. procInstId picks the instance, and
 * currentPage and pageSize choose the page.
 */
package com.jalmenex.project.params;

public class CommentListParams {
    private String procInstId;
    /**
     * Both paging values are strings, so Gson sends "1" rather than 1.
     */
    private String currentPage;
    private String pageSize;

    public String getProcInstId() {
        return procInstId;
    }

    public void setProcInstId(String procInstId) {
        this.procInstId = procInstId;
    }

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

}
