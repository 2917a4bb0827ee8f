/*
 * Holds one purchase request or order with its lines and flow state, all as plain fields whose
 * getters and setters store values unchanged. Fields for both kinds sit side by side in one class,
 * and nothing here enforces which of them are filled. The detail lines and flow state are objects
 * from the params package, held by reference.
 */
package com.jalmenex.project.bean;

import java.io.Serializable;
import com.jalmenex.project.params.PurchaseDetail;
import com.jalmenex.project.params.PurchaseFlowInfo;

import java.util.ArrayList;

/**
 * One purchase request (examine type 1: title, type, purchaseDate) or order (type 2: companyName, assignee, orderDate) with its lines, initiator and flow state.
 */
public class PurchaseDetialResult implements Serializable {
    /**
     * procInstId and procDefId are separate string ids; neither setter derives or checks the
     * other.
     */
    private String procInstId;
    private String procDefId;
    private String title;
    private String type;
    private String purchaseDate;
    private String companyName;
    private String assignee;
    private String orderDate;
    private String remarks;
    /**
     * images is held as a single string rather than a list.
     */
    private String images;
    /**
     * The total is a string, so any sum or comparison needs parsing, and it is not computed from
     * the lines in details.
     */
    private String totalPrice;
    private String userName;
    private String headImg;
    /**
     * An ArrayList of PurchaseDetail lines, stored by reference; it is null until set, so check it
     * before iterating.
     */
    private ArrayList<PurchaseDetail> details;
    /**
     * Flow state as one PurchaseFlowInfo object, null until set.
     */
    private PurchaseFlowInfo flowInfo;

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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPurchaseDate() {
        return purchaseDate;
    }

    public void setPurchaseDate(String purchaseDate) {
        this.purchaseDate = purchaseDate;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getAssignee() {
        return assignee;
    }

    public void setAssignee(String assignee) {
        this.assignee = assignee;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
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

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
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

    public ArrayList<PurchaseDetail> getDetails() {
        return details;
    }

    public void setDetails(ArrayList<PurchaseDetail> details) {
        this.details = details;
    }

    public PurchaseFlowInfo getFlowInfo() {
        return flowInfo;
    }

    public void setFlowInfo(PurchaseFlowInfo flowInfo) {
        this.flowInfo = flowInfo;
    }

}
