/*
 * Carries feedback text, an optional image reference and the user id, each stored and returned
 * unchanged.
 */
package com.valnelin.labor.bean;

/**
 * Feedback with an optional photo.
 */
public class OpinionBean {
    private String remarks;
    /**
     * Stays null when no photo is set; the class does not replace null with an empty string.
     */
    private String remarksImg;
    private int userId;

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getRemarksImg() {
        return remarksImg;
    }

    public void setRemarksImg(String remarksImg) {
        this.remarksImg = remarksImg;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
