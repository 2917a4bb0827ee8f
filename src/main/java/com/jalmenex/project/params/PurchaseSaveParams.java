/*
 * Gathers a purchase request's header fields as text, its item lines as PurchaseDetail objects,
 * and its approver and copied users as a PurchaseFlowInfo. All of these go through setters that
 * store values as given, with no checks.
 */
package com.jalmenex.project.params;


import java.util.ArrayList;

/**
 * Body of a purchase request submission.
 */
public class PurchaseSaveParams {
    private String projId;
    private String title;
    private String type;
    private String purchaseDate;
    /**
     * setDetails keeps the list reference itself, so later changes to that list show here; null or
     * an empty list is stored without complaint.
     */
    private ArrayList<PurchaseDetail> details;
    private String remarks;
    private String images;
    /**
     * Of the flow object's fields only assignee, assigneeId and ccUserIds have setters; status,
     * statusRemark and resultVal have getters alone.
     */
    private PurchaseFlowInfo flowInfo;

    public String getProjId() {
        return projId;
    }

    public void setProjId(String projId) {
        this.projId = projId;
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
