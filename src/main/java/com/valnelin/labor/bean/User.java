/*
 * Keeps a token, a user id and a project id in three plain fields.
 */
package com.valnelin.labor.bean;

/**
 * The signed-in worker.
 */
public class User {
    private String token;
    private int userId;
    /**
     * The project id is a String here while ProjXxBean carries it as an int, so moving between
     * them needs a conversion such as Integer.parseInt.
     */
    private String projId;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getProjId() {
        return projId;
    }

    public void setProjId(String projId) {
        this.projId = projId;
    }
}
