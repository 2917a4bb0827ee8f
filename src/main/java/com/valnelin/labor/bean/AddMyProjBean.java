/*
 * Carries one project entry of a worker's work history as plain state. Each field has one getter
 * and one setter that store or return the value unchanged, with no checks, so any string passes,
 * dates included.
 */
package com.valnelin.labor.bean;

/**
 * A project of the worker's history sheet, added or edited.
 */
public class AddMyProjBean {
    private String describe;
    /**
     * Dates are kept as strings, so neither their format nor the order of start and end is checked
     * here.
     */
    private String endDate;
    private String projAddress;
    private String projName;
    private String startDate;
    private int userId;
    /**
     * An unset id reads as 0, the int default, and nothing in this class tells an unset id from a
     * real 0.
     */
    private int workProjId;

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getProjAddress() {
        return projAddress;
    }

    public void setProjAddress(String projAddress) {
        this.projAddress = projAddress;
    }

    public String getProjName() {
        return projName;
    }

    public void setProjName(String projName) {
        this.projName = projName;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getWorkProjId() {
        return workProjId;
    }

    public void setWorkProjId(int workProjId) {
        this.workProjId = workProjId;
    }
}
