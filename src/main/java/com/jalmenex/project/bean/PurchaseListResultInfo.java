/*
 * Holds one approval process as shown in a list: its ids, the initiator's name and head image,
 * when it was created, and its status. Every field is a string that reads null until set, and each
 * getter returns the stored value unchanged.
 */
package com.jalmenex.project.bean;

import java.io.Serializable;

/**
 * One approval process in a list: procDefId "1" is a purchase request and "2" an order.
 */
public class PurchaseListResultInfo implements Serializable {
    private String procInstId;
    /**
     * Kind code kept as a string, so compare it with equals; procDefName is a separate field and
     * is not derived from it.
     */
    private String procDefId;
    private String procDefName;
    private String userName;
    private String headImg;
    private String createDate;
    /**
     * status and statusRemark are stored apart, and setting one leaves the other as it was.
     */
    private String status;
    private String statusRemark;

    public String getProcInstId() {
        return procInstId;
    }

    public void setProcInstId(String procInstId) {
        this.procInstId = procInstId;
    }

    public String getProcDefId() {
        return procDefId;
    }

    public void setProcDefId(String procDefId) {
        this.procDefId = procDefId;
    }

    public String getProcDefName() {
        return procDefName;
    }

    public void setProcDefName(String procDefName) {
        this.procDefName = procDefName;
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

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatusRemark() {
        return statusRemark;
    }

    public void setStatusRemark(String statusRemark) {
        this.statusRemark = statusRemark;
    }

}
