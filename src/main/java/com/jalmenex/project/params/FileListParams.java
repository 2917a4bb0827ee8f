/*
 * Collects the filters, sort key and paging of a file list request in one Serializable bean, with
 * no logic beyond the getters and setters.
 */
package com.jalmenex.project.params;

import java.io.Serializable;

/**
 * Body of a file list query.
 */
public class FileListParams implements Serializable {
    /**
     * Held as a long, unlike the String parentId beside it, so a project that is never set reads
     * as 0.
     */
    private long projId;
    private String name;
    private String parentId;
    private String type;
    /**
     * Kept as free text; nothing here limits which sort keys may be passed.
     */
    private String orderBy;
    /**
     * Both paging values are primitive ints, so each defaults to 0 when the caller sets neither.
     */
    private int currentPage;
    private int pageSize;

    public long getProjId() {
        return projId;
    }

    public void setProjId(long projId) {
        this.projId = projId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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
