/*
 * Holds a project id, an ids value and paging for a log list query, all four as Strings stored
 * without checks.
 */
package com.jalmenex.project.params;

import java.io.Serializable;

/**
 * Body of a work log list query.
 */
public class JournalListParams implements Serializable {
    private String projId;
    /**
     * Kept as one String rather than a collection.
     */
    private String ids;
    /**
     * Page number and page size are text, for example "1" and "10".
     */
    private String currentPage;
    private String pageSize;

    public String getProjId() {
        return projId;
    }

    public void setProjId(String projId) {
        this.projId = projId;
    }

    public String getIds() {
        return ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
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
