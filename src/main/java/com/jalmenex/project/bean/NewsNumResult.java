/*
 * Carries five unread counters as plain ints, each set and read on its own with nothing linking
 * them.
 */
package com.jalmenex.project.bean;

import java.io.Serializable;

/**
 * Unread counts of the work platform's entries (notices, tasks, safety, quality, approvals).
 */
public class NewsNumResult implements Serializable {
    /**
     * A counter that was never set reads as 0, the same as nothing unread, so callers cannot tell
     * a missing value from a real zero.
     */
    private int noticeNum;
    private int taskNum;
    private int safeNum;
    private int qualityNum;
    private int approvalNum;

    public int getNoticeNum() {
        return noticeNum;
    }

    public void setNoticeNum(int noticeNum) {
        this.noticeNum = noticeNum;
    }

    public int getTaskNum() {
        return taskNum;
    }

    public void setTaskNum(int taskNum) {
        this.taskNum = taskNum;
    }

    public int getSafeNum() {
        return safeNum;
    }

    public void setSafeNum(int safeNum) {
        this.safeNum = safeNum;
    }

    public int getQualityNum() {
        return qualityNum;
    }

    public void setQualityNum(int qualityNum) {
        this.qualityNum = qualityNum;
    }

    public int getApprovalNum() {
        return approvalNum;
    }

    public void setApprovalNum(int approvalNum) {
        this.approvalNum = approvalNum;
    }
}
