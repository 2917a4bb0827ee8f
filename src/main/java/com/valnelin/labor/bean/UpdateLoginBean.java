/*
 * Holds a user id, a new login name and a code, each behind plain accessors with no format check.
 */
package com.valnelin.labor.bean;

/**
 * Changes the worker's login phone: the new phone and the code sent to it.
 */
public class UpdateLoginBean {
    public UpdateLoginBean() {
    }

    /**
     * Both Strings follow userId, so swapping loginName and autoCode compiles but stores the code
     * as the login name.
     */
    public UpdateLoginBean(int userId, String loginName, String autoCode) {
        this.userId = userId;
        this.loginName = loginName;
        this.autoCode = autoCode;
    }

    private int userId;
    private String loginName;
    private String autoCode;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getAutoCode() {
        return autoCode;
    }

    public void setAutoCode(String autoCode) {
        this.autoCode = autoCode;
    }
}
