/*
 * Wraps a user id as a String, unlike UserIdBean's int, set by the constructor or the setter.
 */
package com.valnelin.labor.bean;

/**
 * A user by id.
 */
public class UserLoginBean {
    public UserLoginBean() {
    }

    public UserLoginBean(String userId) {
        this.userId = userId;
    }

    private String userId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
