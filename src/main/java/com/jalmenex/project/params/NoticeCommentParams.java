/*
 * Pairs the notice id with the comment text, both Strings stored as given in a Serializable bean.
 */
package com.jalmenex.project.params;

import java.io.Serializable;

/**
 * Body of a notice comment save.
 */
public class NoticeCommentParams implements Serializable {
    private String noticeId;
    /**
     * No length or emptiness check is made.
     */
    private String remarks;

    public String getNoticeId() {
        return noticeId;
    }

    public void setNoticeId(String noticeId) {
        this.noticeId = noticeId;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }
}
