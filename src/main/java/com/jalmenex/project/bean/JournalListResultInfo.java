/*
 * Holds one work log and its author: the log id, the author's user id, name, head image and
 * position, the remarks, the images and the creation date. All are strings set through plain
 * accessors, so any field the reply leaves out stays null.
 */
package com.jalmenex.project.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One work log with its author.
 */
public class JournalListResultInfo implements Serializable {
    private String id;
    private String userId;
    private String name;
    private String headImg;
    private String position;
    private String remarks;
    /**
     * images is one string, not a list; splitting it into separate images is left to the caller.
     */
    private String images;
    /**
     * Kept as text as sent; nothing parses or validates the date, so sorting on it compares
     * strings.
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
