/*
 * Holds a worker's user id, name, nickname, image, sex, login name and verified state, with plain
 * getters and setters. Compared with WorkerInfoResponseInfo, it adds userId and nickname and lacks
 * job and ID card number.
 */
package com.valnelin.labor.response;

/**
 * A worker's data.
 */
public class WorkersDataResponseInfo {
    /**
     * A primitive int that reads 0 until set.
     */
    private int userId;
    private String name;
    private String nickname;
    private String headImg;
    private String sex;
    private String loginName;
    /**
     * Text, so checks must compare strings.
     */
    private String isAuthentication;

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

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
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
