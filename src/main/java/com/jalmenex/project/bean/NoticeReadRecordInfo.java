/*
 * Flat record of one member's reading of a notice, all fields plain Strings read and written
 * without checks.
 */
package com.jalmenex.project.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One member's read record of a notice.
 */
public class NoticeReadRecordInfo implements Serializable {
    private String userId;
    private String userName;
    private String headImg;
    private String position;
    /**
     * readDate is text, so ordering records by it compares strings, not times.
     */
    private String readDate;
    /**
     * publisherFlag is a String, not a boolean; compare it as text and treat null as not set.
     */
    private String publisherFlag;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getReadDate() {
        return readDate;
    }

    public void setReadDate(String readDate) {
        this.readDate = readDate;
    }

    public String getPublisherFlag() {
        return publisherFlag;
    }

    public void setPublisherFlag(String publisherFlag) {
        this.publisherFlag = publisherFlag;
    }
}
