/*
 * Carries a user id and a name filter; the two-argument constructor takes them in that order.
 */
package com.valnelin.labor.bean;

/**
 * The job types, filtered by name.
 */
public class SelectJobBean {
    public SelectJobBean() {
    }

    public SelectJobBean(int userId, String name) {
        this.userId = userId;
        this.name = name;
    }

    private int userId;
    /**
     * Null unless set, and no trimming is done.
     */
    private String name;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
