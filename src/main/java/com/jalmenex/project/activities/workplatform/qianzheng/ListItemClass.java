/*
 * Holds one row of the visa list, with getters and setters only; being Serializable, a row can be
 * handed to another screen whole. Besides the visa's id, project, code, status and last approved
 * amount, it carries two lists: the upload states of its data items and the latest quote prices.
 */
package com.jalmenex.project.activities.workplatform.qianzheng;

import java.io.Serializable;
import java.util.List;

/**
 * One visa in the visa list, with its data items' upload states and its latest prices.
 */
public class ListItemClass implements Serializable {
    private String id;
    private String projId;
    private String visaCode;
    private String status;
    /**
     * statusName is display text held beside the status code, so a row can show it without mapping
     * the code.
     */
    private String statusName;
    private String lastApproveAmount;
    /**
     * Unlike VisaQuoteList, neither list here starts empty: both are null until set, so readers
     * must check for null before iterating.
     */
    private List<VisaDataMapList> visaDataMapList;
    private List<VisaQuoteDtlVOList> visaQuoteDtlVOList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProjId() {
        return projId;
    }

    public void setProjId(String projId) {
        this.projId = projId;
    }

    public String getVisaCode() {
        return visaCode;
    }

    public void setVisaCode(String visaCode) {
        this.visaCode = visaCode;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public String getLastApproveAmount() {
        return lastApproveAmount;
    }

    public void setLastApproveAmount(String lastApproveAmount) {
        this.lastApproveAmount = lastApproveAmount;
    }

    public List<VisaDataMapList> getVisaDataMapList() {
        return visaDataMapList;
    }

    public void setVisaDataMapList(List<VisaDataMapList> visaDataMapList) {
        this.visaDataMapList = visaDataMapList;
    }

    public List<VisaQuoteDtlVOList> getVisaQuoteDtlVOList() {
        return visaQuoteDtlVOList;
    }

    public void setVisaQuoteDtlVOList(List<VisaQuoteDtlVOList> visaQuoteDtlVOList) {
        this.visaQuoteDtlVOList = visaQuoteDtlVOList;
    }

}
