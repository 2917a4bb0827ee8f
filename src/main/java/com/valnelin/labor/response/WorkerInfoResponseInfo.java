/*
 * Holds the worker's name, image, job, sex, ID card number, login name and verified state, all as
 * text with plain getters and setters and no checks.
 */
package com.valnelin.labor.response;

/**
 * The signed-in worker's information.
 */
public class WorkerInfoResponseInfo {
    private String name;
    private String headImg;
    private String job;
    private String sex;
    /**
     * Kept as text, so an ID ending in the letter X fits; it is stored and returned in full with
     * no masking.
     */
    private String idCardNo;
    private String loginName;
    /**
     * Text, not a boolean, so callers must compare its value.
     */
    private String isAuthentication;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getIdCardNo() {
        return idCardNo;
    }

    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getIsAuthentication() {
        return isAuthentication;
    }

    public void setIsAuthentication(String isAuthentication) {
        this.isAuthentication = isAuthentication;
    }
}
