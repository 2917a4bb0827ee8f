package com.valnelin.labor.bean;

/**
 * Asks to join a project (scanned project QR code).
 */
public class KqWorkerAuditBean {
    private String projId;
    private int userId;

    public String getProjId() {
        return projId;
    }

    public void setProjId(String projId) {
        this.projId = projId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
