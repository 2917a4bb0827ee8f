/*
 * Carries the folder id, a name filter, a sort key and paging for one folder's listing, stored
 * without checks in a Serializable bean.
 */
package com.jalmenex.project.params;

import java.io.Serializable;

/**
 * Body of a knowledge-base folder's file list query.
 */
public class FolderListParams implements Serializable {
    /**
     * Unlike FileListParams, the container is named by a single String folder id rather than a
     * long project id plus a parent.
     */
    private String folderId;
    private String name;
    private String orderBy;
    /**
     * Both paging fields are ints that default to 0 when they are never set.
     */
    private int currentPage;
    private int pageSize;

    public String getFolderId() {
        return folderId;
    }

    public void setFolderId(String folderId) {
        this.folderId = folderId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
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
