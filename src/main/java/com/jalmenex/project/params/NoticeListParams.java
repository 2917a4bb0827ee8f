/*
 * Holds the filters and paging of a notice list, five Strings in all, each null until set and
 * stored without checks.
 */
package com.jalmenex.project.params;

import java.io.Serializable;

/**
 * Body of a notice list query.
 */
public class NoticeListParams implements Serializable {
    /**
     * A single String next to projId, not a list.
     */
    private String ids;
    private String projId;
    /**
     * Free text; this class lists no allowed values.
     */
    private String type;
    /**
     * Paging as text, for example "1" and "20".
     */
    private String currentPage;
    private String pageSize;

    public String getIds() {
        return ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    public String getProjId() {
        return projId;
    }

    public void setProjId(String projId) {
        this.projId = projId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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
