/*
 * Seven text fields, each set and read as is with nothing validated; the class does not implement
 * Serializable, so it cannot be written with Java serialization.
 */
package com.jalmenex.project.bean;

/**
 * The result of a login: who signed in, their type, avatar, session token and organisation.
 */
public class LoginInfoBean {

    private String userId;
    private String name;
    private String mobile;
    private String userType;
    private String logo;
    /**
     * The token is held as a plain string in memory; nothing here clears or expires it, so it
     * stays until replaced with setToken or the object is dropped.
     */
    private String token;
    private String officeId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getOfficeId() {
        return officeId;
    }

    public void setOfficeId(String officeId) {
        this.officeId = officeId;
    }
}
