/*
 * Carries one audit decision for many records: a status, remarks for a failed audit, and the ids
 * the decision applies to.
 */
package com.jalmenex.project.params;

public class LabourAuditParams {
    private String auditStatus;//审核状态
    private String failedRemarks;
    /**
     * The id array is stored and returned by reference, so callers share the same array. A null or
     * empty array passes through unchanged.
     */
    private String[] idList;

    public String getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(String auditStatus) {
        this.auditStatus = auditStatus;
    }

    public String getFailedRemarks() {
        return failedRemarks;
    }

    public void setFailedRemarks(String failedRemarks) {
        this.failedRemarks = failedRemarks;
    }

    public String[] getIdList() {
        return idList;
    }

    public void setIdList(String[] idList) {
        this.idList = idList;
    }
}
