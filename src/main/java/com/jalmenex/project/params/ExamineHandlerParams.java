/*
 * Carries one decision on an approval process instance as six text fields, which Gson writes under
 * the member names. Nothing here checks which fields a given handleType needs.
 */
package com.jalmenex.project.params;

/**
 * Body of an approval decision: handleType 1 agree, 2 refuse, 3 deliver to assignee, 7 revoke.
 */
public class ExamineHandlerParams {
    private String procInstId;
    /**
     * Under Gson's default settings null members are left out, so a decision without an assignee
     * simply has no assignee keys.
     */
    private String assignee;
    private String assigneeId;
    private String content;
    /**
     * This is a String, so the codes go out quoted: setHandleType("3") writes "handleType":"3",
     * not a number.
     */
    private String handleType;
    private String images;

    public String getProcInstId() {
        return procInstId;
    }

    public void setProcInstId(String procInstId) {
        this.procInstId = procInstId;
    }

    public String getAssignee() {
        return assignee;
    }

    public void setAssignee(String assignee) {
        this.assignee = assignee;
    }

    public String getAssigneeId() {
        return assigneeId;
    }

    public void setAssigneeId(String assigneeId) {
        this.assigneeId = assigneeId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getHandleType() {
        return handleType;
    }

    public void setHandleType(String handleType) {
        this.handleType = handleType;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

}
