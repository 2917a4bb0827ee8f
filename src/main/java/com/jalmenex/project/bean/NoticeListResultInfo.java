/*
 * Flat record of one notice: ids, author details, text, an images string and counters, all held as
 * Strings and exposed through plain getters and setters. No field is checked or converted, so each
 * value reaches callers exactly as set, null included.
 */
package com.jalmenex.project.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One notice in the list, with its author and read and comment counts.
 */
public class NoticeListResultInfo implements Serializable {
    private String id;
    private String userId;
    private String name;
    private String headImg;
    private String position;
    private String title;
    private String remarks;
    /**
     * images is one String rather than a list; any splitting into separate pictures happens
     * outside this class.
     */
    private String images;
    /**
     * createDate is text, so sorting by it compares strings, not points in time.
     */
    private String createDate;
    /**
     * readNum and commentNum are numbers kept as text, so a caller doing arithmetic must parse
     * them and handle null or non-numeric values itself.
     */
    private String readNum;
    private String commentNum;
    /**
     * readFlag is a String, not a boolean; compare its value as text and treat null as not set.
     */
    private String readFlag;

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

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public String getReadNum() {
        return readNum;
    }

    public void setReadNum(String readNum) {
        this.readNum = readNum;
    }

    public String getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(String commentNum) {
        this.commentNum = commentNum;
    }

    public String getReadFlag() {
        return readFlag;
    }

    public void setReadFlag(String readFlag) {
        this.readFlag = readFlag;
    }
}
