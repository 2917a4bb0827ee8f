/*
 * Carries only the page number and size of a paged folder list, as ints that default to 0 and are
 * not range checked.
 */
package com.jalmenex.project.params;

import java.io.Serializable;

/**
 * Body of a knowledge-base folder list query.
 */
public class WikiFoldersParams implements Serializable {
    private int currentPage;
    private int pageSize;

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
