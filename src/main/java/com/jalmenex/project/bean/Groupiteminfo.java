/*
 * Describes one group row: its id, name and company, two audit values named mgrAudit and wglAudit,
 * an auditSuccess value and a paid rate. It implements Serializable, so an instance can be written
 * and read whole through Java serialization.
 */
package com.jalmenex.project.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class shape, and adding or
 * renaming fields changes it.
 */
public class Groupiteminfo implements Serializable {
    private int groupId;
    private String groupName;
    private String companyName;
    private int mgrAudit;
    private int wglAudit;
    private int auditSuccess;
    /**
     * No range is enforced; any double, even a negative one, is stored as given.
     */
    private double paidRate;

    public double getPaidRate() {
        return paidRate;
    }

    public void setPaidRate(double paidRate) {
        this.paidRate = paidRate;
    }

    public int getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getCompanyName() {
        return companyName;
    }

    public int getMgrAudit() {
        return mgrAudit;
    }

    public int getWglAudit() {
        return wglAudit;
    }

    public int getAuditSuccess() {
        return auditSuccess;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setMgrAudit(int mgrAudit) {
        this.mgrAudit = mgrAudit;
    }

    public void setWglAudit(int wglAudit) {
        this.wglAudit = wglAudit;
    }

    public void setAuditSuccess(int auditSuccess) {
        this.auditSuccess = auditSuccess;
    }
}
