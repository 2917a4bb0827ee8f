/*
 * Flat record of one status entry of a plan, all fields plain Strings stored and returned as set.
 * PlanDetailResult holds these both as single records and as a list.
 */
package com.jalmenex.project.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One status record of a plan (started, ended or delayed): who, when, what and the photos.
 */
public class PlanStatusBean implements Serializable {
    private String id;
    private String userId;
    private String userName;
    private String headImg;
    private String position;
    /**
     * type and delayType are free text here; nothing in this class limits them to a fixed set.
     */
    private String type;
    /**
     * delayType can stay null on records that are not delays, so callers must check it before use.
     */
    private String delayType;
    private String remarks;
    /**
     * images is one String, not a list; splitting it into separate pictures is left to the caller.
     */
    private String images;
    /**
     * createDate is text, so sorting records by it compares strings, not times.
     */
    private String createDate;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDelayType() {
        return delayType;
    }

    public void setDelayType(String delayType) {
        this.delayType = delayType;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }
}
