package com.jalmenex.project.params;

/**
 * Body of a logout that names the session to end.
 */
public class LoginOutParams {

    private String uid;
    private String token;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
