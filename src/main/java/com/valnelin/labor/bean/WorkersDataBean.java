/*
 * Wraps one int user id, filled by the constructor or the setter; it reads as 0 until set.
 */
package com.valnelin.labor.bean;

/**
 * A worker's data by user id.
 */
public class WorkersDataBean {
    public WorkersDataBean() {
    }

    public WorkersDataBean(int userId) {
        this.userId = userId;
    }

    private int userId;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
