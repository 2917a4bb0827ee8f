/*
 * Gathers an order: project, company, assignee and date as Strings, a list of PurchaseDetail
 * lines, remarks, images and a PurchaseFlowInfo, with no check that these fit together.
 */
package com.jalmenex.project.params;


import java.util.ArrayList;

/**
 * Body of an order submission.
 */
public class OrderSaveParams {
    private String projId;
    private String companyName;
    private String assignee;
    /**
     * The date is text, so its format is whatever the caller writes; nothing parses it here.
     */
    private String orderDate;
    /**
     * The setter keeps the caller's own ArrayList, so edits to that list after setDetails also
     * change this body.
     */
    private ArrayList<PurchaseDetail> details;
    private String remarks;
    private String images;
    /**
     * Held by reference like details, and null when never set.
     */
    private PurchaseFlowInfo flowInfo;

    public String getProjId() {
        return projId;
    }

    public void setProjId(String projId) {
        this.projId = projId;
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

    public ArrayList<PurchaseDetail> getDetails() {
        return details;
    }

    public void setDetails(ArrayList<PurchaseDetail> details) {
        this.details = details;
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

    public PurchaseFlowInfo getFlowInfo() {
        return flowInfo;
    }

    public void setFlowInfo(PurchaseFlowInfo flowInfo) {
        this.flowInfo = flowInfo;
    }

}
