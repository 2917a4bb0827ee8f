/*
 * Flat record of one plan's detail: ids, title, remarks, status, planned and actual dates, two
 * single PlanStatusBean records and a list of them. Values are stored and returned as set, with no
 * checks or conversion.
 */
package com.jalmenex.project.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A plan's detail: dates, status, and its start, end and delay records.
 */
public class PlanDetailResult implements Serializable {
    private String id;
    private String userId;
    private String title;
    private String remarks;
    /**
     * status is a String, so it must be compared as text, and null stands for not set.
     */
    private String status;
    /**
     * All four dates are text; comparing or ordering them compares strings, and the actual dates
     * may stay null until set.
     */
    private String startDate;
    private String endDate;
    private String actualStartDate;
    private String actualEndDate;
    /**
     * kgxx and wgxx each hold at most one PlanStatusBean and are null until set, so callers must
     * check before reading them.
     */
    private PlanStatusBean kgxx;
    private PlanStatusBean wgxx;
    /**
     * yqjlList may hold any number of PlanStatusBean records, including none; it is null until
     * set, and getYqjlList returns the stored ArrayList itself.
     */
    private ArrayList<PlanStatusBean> yqjlList;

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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getActualStartDate() {
        return actualStartDate;
    }

    public void setActualStartDate(String actualStartDate) {
        this.actualStartDate = actualStartDate;
    }

    public String getActualEndDate() {
        return actualEndDate;
    }

    public void setActualEndDate(String actualEndDate) {
        this.actualEndDate = actualEndDate;
    }

    public PlanStatusBean getKgxx() {
        return kgxx;
    }

    public void setKgxx(PlanStatusBean kgxx) {
        this.kgxx = kgxx;
    }

    public PlanStatusBean getWgxx() {
        return wgxx;
    }

    public void setWgxx(PlanStatusBean wgxx) {
        this.wgxx = wgxx;
    }

    public ArrayList<PlanStatusBean> getYqjlList() {
        return yqjlList;
    }

    public void setYqjlList(ArrayList<PlanStatusBean> yqjlList) {
        this.yqjlList = yqjlList;
    }
}
