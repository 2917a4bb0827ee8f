/*
 * Carries a decision on a salary report: report id, status, remarks for a failed outcome and a
 * list of leader entries. The leader list is reached through getList and setList rather than under
 * its field name.
 */
package com.jalmenex.project.params;

import com.jalmenex.project.activities.workplatform.labour.SuccessforInfo;

import java.util.List;

public class SalaryManager {
    int reportId;
    String status;
    String failedRemarks;
    /**
     * The leader list is kept by reference, and a null or empty list is stored unchanged.
     */
    List<SuccessforInfo> leaders;

    public int getReportId() {
        return reportId;
    }


    public String getStatus() {
        return status;
    }

    public void setReportId(int reportId) {
        this.reportId = reportId;
    }

    public void setStatus(String status) {
        this.status = status;
    }


    public String getFailedRemarks() {
        return failedRemarks;
    }

    public void setFailedRemarks(String failedRemarks) {
        this.failedRemarks = failedRemarks;
    }

    public List<SuccessforInfo> getList() {
        return leaders;
    }

    public void setList(List<SuccessforInfo> leaders) {
        this.leaders = leaders;
    }


}
