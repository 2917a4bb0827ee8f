/*
 * Wraps a single int user id; the no-arg constructor leaves it 0 until setUserId runs.
 */
package com.valnelin.labor.bean;

/**
 * A request about one user.
 */
public class UserIdBean {
    public UserIdBean() {
    }

    public UserIdBean(int userId) {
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
