/*
 * Names a notice by String id and pages its read records, with readFlag as a String filter.
 */
package com.jalmenex.project.params;

import java.io.Serializable;

/**
 * Body of a notice read record query.
 */
public class NoticeReadParams implements Serializable {
    private String id;
    /**
     * Text rather than a boolean, so any value can be set; none is checked here.
     */
    private String readFlag;
    /**
     * Ints, defaulting to 0 when unset.
     */
    private int currentPage;
    private int pageSize;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getReadFlag() {
        return readFlag;
    }

    public void setReadFlag(String readFlag) {
        this.readFlag = readFlag;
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
