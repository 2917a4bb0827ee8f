/*
 * Carries one task, quality or safety record as the detail reply delivers it, nested in
 * TaskDetailResultBean.result. Every field is a plain value whose setter stores it and whose
 * getter returns it unchanged; nothing is checked or derived. Implementing Serializable lets the
 * whole record travel through Java serialization as one object.
 */
package com.jalmenex.project.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A task's (or quality or safety record's) detail.
 */
public class TaskDetailResult implements Serializable {
    /**
     * Kept as a String here, while TaskListResultInfo holds the same record's id as an int, so
     * going from a list row to its detail needs a conversion, e.g. 42 to "42".
     */
    private String id;
    /**
     * The only int field here, so it reads 0 rather than null when the reply leaves it out.
     */
    private int type;
    /**
     * A String here but an int in TaskListResultInfo, so compare it with equals, not ==.
     */
    private String status;
    private String createBy;
    private String userName;
    private String headImg;
    private String position;
    private String remarks;
    /**
     * A single String rather than a list; nothing here splits or checks it.
     */
    private String images;
    /**
     * assigneeId, assignee and assigneeHeadImg are set separately, and nothing keeps them
     * consistent with each other.
     */
    private String assigneeId;
    private String assignee;
    private String assigneeHeadImg;
    /**
     * Both dates stay the strings received; no format is parsed or checked here.
     */
    private String endDate;
    private String createDate;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCreateBy() {
        return createBy;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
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

    public String getAssigneeId() {
        return assigneeId;
    }

    public void setAssigneeId(String assigneeId) {
        this.assigneeId = assigneeId;
    }

    public String getAssignee() {
        return assignee;
    }

    public void setAssignee(String assignee) {
        this.assignee = assignee;
    }

    public String getAssigneeHeadImg() {
        return assigneeHeadImg;
    }

    public void setAssigneeHeadImg(String assigneeHeadImg) {
        this.assigneeHeadImg = assigneeHeadImg;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }
}
