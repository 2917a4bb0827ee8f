/*
 * Describes one monthly salary row for a group: report id, audit status, month, salary, paid and
 * unbilled amounts, failure remarks, and the group's id and name. Amounts are double, so sums
 * built from them can carry binary rounding; for example, 0.1 + 0.2 gives 0.30000000000000004.
 */
package com.jalmenex.project.bean;

public class GroupSalaryInfo {
    private String reportId;
    /**
     * Numeric here, while GroupSalaryResult and HesuanInfo keep auditStatus as a String, so values
     * must be converted when moved between them.
     */
    private int auditStatus;
    private String salaryMonth;
    private double monthSalary;
    private double monthPaid;
    private String failedRemarks;
    /**
     * The group id is text here but an int in Groupiteminfo and HesuanInfo.
     */
    private String groupId;
    private String groupName;

    private double monthUnbilled;// 项目清单内当月兑付清单出账清单差额

    public String getGroupId() {
        return groupId;
    }

    public double getMonthUnbilled() {
        return monthUnbilled;
    }

    public void setMonthUnbilled(double monthUnbilled) {
        this.monthUnbilled = monthUnbilled;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getReportId() {
        return reportId;
    }

    public void setReportId(String reportId) {
        this.reportId = reportId;
    }

    public int getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(int auditStatus) {
        this.auditStatus = auditStatus;
    }

    public String getSalaryMonth() {
        return salaryMonth;
    }

    public void setSalaryMonth(String salaryMonth) {
        this.salaryMonth = salaryMonth;
    }

    public double getMonthSalary() {
        return monthSalary;
    }

    public void setMonthSalary(double monthSalary) {
        this.monthSalary = monthSalary;
    }

    public double getMonthPaid() {
        return monthPaid;
    }

    public void setMonthPaid(double monthPaid) {
        this.monthPaid = monthPaid;
    }

    public String getFailedRemarks() {
        return failedRemarks;
    }

    public void setFailedRemarks(String failedRemarks) {
        this.failedRemarks = failedRemarks;
    }

    @Override
    public String toString() {
        // Prints reportId through failedRemarks only. monthUnbilled, groupId and groupName do not
        // appear, and every value, including the numeric ones, is wrapped in single quotes.
        return "GroupSalaryInfo{" +
                "reportId='" + reportId + '\'' +
                ", auditStatus='" + auditStatus + '\'' +
                ", salaryMonth='" + salaryMonth + '\'' +
                ", monthSalary='" + monthSalary + '\'' +
                ", monthPaid='" + monthPaid + '\'' +
                ", failedRemarks='" + failedRemarks + '\'' +
                '}';
    }

}
