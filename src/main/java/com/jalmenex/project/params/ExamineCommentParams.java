/*
 * Request body for adding a comment to an approval process: the instance and definition ids, the
 * comment text and an images string, all written as JSON text.
 */
package com.jalmenex.project.params;

public class ExamineCommentParams {
    private String procInstId;
    private String procDefId;
    private String content;
    /**
     * This is one string, so several images must already be joined by the caller.
     */
    private String images;

    public String getProcInstId() {
        return procInstId;
    }

    public void setProcInstId(String procInstId) {
        this.procInstId = procInstId;
    }

    public String getProcDefId() {
        return procDefId;
    }

    public void setProcDefId(String procDefId) {
        this.procDefId = procDefId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

}
