package com.valnelin.labor.response;

/**
 * One day of the worker's attendance: its date and status.
 */
public class KqWorkerTotalInfo {
    private String reportDate;
    private int status;

    public String getReportDate() {
        return reportDate;
    }

    public void setReportDate(String reportDate) {
        this.reportDate = reportDate;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
