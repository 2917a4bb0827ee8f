package com.jalmenex.project.params;

/**
 * Body of feedback/save: the feedback text.
 */
public class FeedBackParams {

    private String remarks;

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }
}
