/*
 * Holds a project id, a status filter and paging for a plan list, all four as Strings kept without
 * checks.
 */
package com.jalmenex.project.params;

import java.io.Serializable;

/**
 * Body of a plan list query.
 */
public class PlanListParams implements Serializable {
    private String projId;
    /**
     * Any text is stored; no status values are defined here.
     */
    private String status;
    /**
     * Page values are text, such as "1" and "10".
     */
    private String currentPage;
    private String pageSize;

    public String getProjId() {
        return projId;
    }

    public void setProjId(String projId) {
        this.projId = projId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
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
