/*
 * Holds one salary row with report id, audit status, month, salary, paid and unbilled amounts,
 * failure remarks, and group id and name. This is the same data as GroupSalaryInfo but with other
 * types. Amounts are boxed Double, so each can be null, and reportId and groupId are int here.
 */
package com.jalmenex.project.bean;

import java.io.Serializable;

/**
 * Serializable without a declared serialVersionUID, so any change to the fields changes the
 * computed one.
 */
public class HesuanInfo implements Serializable {
    /**
     * An int, so an id that was never set reads as 0 rather than null.
     */
    private int reportId;
    private String auditStatus;
    private String salaryMonth;
    /**
     * Boxed Double: an unset amount reads back as null, and unboxing it, as in getMonthSalary() +
     * 1, throws NullPointerException.
     */
    private Double monthSalary;
    private Double monthPaid;
    private Double monthUnbilled;
    private String failedRemarks;
    private String groupName;
    private int groupId;

    public Double getMonthUnbilled() {
        return monthUnbilled;
    }

    public void setMonthUnbilled(Double monthUnbilled) {
        this.monthUnbilled = monthUnbilled;
    }
    public int getReportId() {
        return reportId;
    }

    public String getAuditStatus() {
        return auditStatus;
    }

    public String getSalaryMonth() {
        return salaryMonth;
    }

    public Double getMonthSalary() {
        return monthSalary;
    }

    public Double getMonthPaid() {
        return monthPaid;
    }

    public String getFailedRemarks() {
        return failedRemarks;
    }

    public String getGroupName() {
        return groupName;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setReportId(int reportId) {
        this.reportId = reportId;
    }

    public void setAuditStatus(String auditStatus) {
        this.auditStatus = auditStatus;
    }

    public void setSalaryMonth(String salaryMonth) {
        this.salaryMonth = salaryMonth;
    }

    public void setMonthSalary(Double monthSalary) {
        this.monthSalary = monthSalary;
    }

    public void setMonthPaid(Double monthPaid) {
        this.monthPaid = monthPaid;
    }

    public void setFailedRemarks(String failedRemarks) {
        this.failedRemarks = failedRemarks;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }
}
