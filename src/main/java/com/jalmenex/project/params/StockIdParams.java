/*
 * Names one stock by its id and carries the page number and page size for a paged query.
 */
package com.jalmenex.project.params;

public class StockIdParams {
    private String stockId;
    /**
     * Page values are ints, so unset ones read 0; no range is checked here.
     */
    private int currentPage;
    private int pageSize;

    public String getStockId() {
        return stockId;
    }

    public void setStockId(String stockId) {
        this.stockId = stockId;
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
