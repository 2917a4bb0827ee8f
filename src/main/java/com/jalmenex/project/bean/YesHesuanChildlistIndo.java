/*
 * Holds four Double amounts, several strings, an int reportId and a list of ChaldlistInfo, each
 * with a getter and setter. The four amounts start at 0.0, while the strings and the list start
 * null and reportId starts at 0; setPaidRate alone does more than store its argument, because it
 * also logs it.
 */
package com.jalmenex.project.bean;

import com.jalmenex.project.utils.LogUtils;

import java.util.ArrayList;

public class YesHesuanChildlistIndo {
    private String failedRemarks;//审核失败说明
    private String groupName;
    private int reportId;
    private String companyName;//公司名字

    private Double paidRate;/*	实际代发率*/
    private Double monthSalary;/*	本期交金薪额*/
    private Double monthPaid;/*	本期代发工资*/
    private Double monthUnbilled;/*	本期未开发票金额*/

    private ArrayList<ChaldlistInfo> list;
    private String auditStatus;//审批状态
    private String confirmUrl;//确认流程Url

    /**
     * Seeding the amounts with 0.0 lets a getter return a value that unboxes to double without a
     * NullPointerException when its field was never set; a setter called with null still replaces
     * that default with null.
     */
    public YesHesuanChildlistIndo() {
        paidRate=monthSalary=monthPaid=monthUnbilled=0.0;
    }
    public Double getMonthUnbilled() {
        return monthUnbilled;
    }

    public void setMonthUnbilled(Double monthUnbilled) {
        this.monthUnbilled = monthUnbilled;
    }

    public String getConfirmUrl() {
        return confirmUrl;
    }
    public String getAuditStatus() {
        return auditStatus;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getFailedRemarks() {
        return failedRemarks;
    }

    public Double getPaidRate() {
        return paidRate;
    }

    public ArrayList<ChaldlistInfo> getList() {
        return list;
    }

    public Double getMonthSalary() {
        return monthSalary;
    }

    public Double getMonthPaid() {
        return monthPaid;
    }

    public String getCompanyName() {
        return companyName;
    }

    public int getReportId() {
        return reportId;
    }



    public void setConfirmUrl(String confirmUrl) {
        this.confirmUrl = confirmUrl;
    }
    public void setAuditStatus(String auditStatus) {
        this.auditStatus = auditStatus;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setFailedRemarks(String failedRemarks) {
        this.failedRemarks = failedRemarks;
    }

    public void setPaidRate(Double paidRate) {
        // Logs each incoming value through LogUtils.e before storing it; a null argument is logged
        // as the text null, since concatenating a null Double yields that, and is still stored.
        LogUtils.e("是否有调用："+"paidRate"+paidRate);
        this.paidRate = paidRate;
    }

    public void setList(ArrayList<ChaldlistInfo> list) {
        this.list = list;
    }

    public void setMonthSalary(Double monthSalary) {
        this.monthSalary = monthSalary;
    }

    public void setMonthPaid(Double monthPaid) {
        this.monthPaid = monthPaid;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setReportId(int reportId) {
        this.reportId = reportId;
    }
}
