/*
 * Pairs a user id with a head picture reference, both plain strings with no checks.
 */
package com.jalmenex.project.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One reader of a notice, as its head picture.
 */
public class NoticeInfoImg implements Serializable {
    /**
     * NoticeResultInfo keeps a list of these as noticeLogs.
     */
    private String userId;
    private String headImg;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }
}
