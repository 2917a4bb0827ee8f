/*
 * Holds a search keyword plus the page number and size for a paged stuff search.
 */
package com.jalmenex.project.params;

public class StuffSearchParams {
    /**
     * A null or empty keyword is stored as is; the paging ints default to 0.
     */
    private String keyword;
    private int currentPage;
    private int pageSize;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

}
