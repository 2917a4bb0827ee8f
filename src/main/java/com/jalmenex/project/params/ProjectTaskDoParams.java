/*
 * Holds a type code and the page size and page number of a task query as plain ints. Nothing here
 * checks them, so any field left unset reads 0.
 */
package com.jalmenex.project.params;

public class ProjectTaskDoParams {
    private int type;
    private int pageSize;
    private int currentPage;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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
