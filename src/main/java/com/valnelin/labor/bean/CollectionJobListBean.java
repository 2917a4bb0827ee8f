/*
 * Carries paging input for a user's collected posts as three int fields behind plain accessors.
 */
package com.valnelin.labor.bean;

/**
 * One page of the worker's collected posts.
 */
public class CollectionJobListBean {
    /**
     * Both paging values default to 0 and are not range-checked, so a caller must set them;
     * whether pages start at 0 or 1 is not fixed here.
     */
    private int pageNum;
    private int pageSize;
    private int userId;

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

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
