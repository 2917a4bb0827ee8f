/*
 * Holds a user id, paging values and an optional project-name filter for a project list query.
 */
package com.valnelin.labor.bean;

/**
 * One page of the worker's projects, filtered by project name.
 */
public class ProjListBean {
    public ProjListBean() {
    }

    /**
     * Takes userId, pageNum, pageSize and projName in that order, and the three ints are easy to
     * swap. For example, (7, 1, 20, null) asks for page 1 of size 20 for user 7 with no name
     * filter.
     */
    public ProjListBean(int userId, int pageNum, int pageSize, String projName) {
        this.userId = userId;
        this.pageNum = pageNum;
        this.pageSize = pageSize;
        this.projName = projName;
    }

    private int userId;
    private int pageNum;
    private int pageSize;
    /**
     * Null when no filter is set; the value is stored as given, without trimming.
     */
    private String projName;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public String getProjName() {
        return projName;
    }

    public void setProjName(String projName) {
        this.projName = projName;
    }
}
