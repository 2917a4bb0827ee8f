/*
 * Carries the fields of a delay feedback on a work plan: plan id, message type, delay type,
 * remarks and images, all as strings. toString joins every field into one line of text.
 */
package com.jalmenex.project.params;

/**
 * 工作计划延期反馈
 */

public class PlanStatusSaveParams {
    private String projPlanId;
    private String msgType;
    private String delayType;
    private String remarks;
    /**
     * The images are held as one string rather than as a collection.
     */
    private String images;

    public String getProjPlanId() {
        return projPlanId;
    }

    public void setProjPlanId(String projPlanId) {
        this.projPlanId = projPlanId;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getDelayType() {
        return delayType;
    }

    public void setDelayType(String delayType) {
        this.delayType = delayType;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    @Override
    public String toString() {
        return "PlanStatusSaveParams{" +
                "projPlanId='" + projPlanId + '\'' +
                ", msgType='" + msgType + '\'' +
                ", delayType='" + delayType + '\'' +
                ", remarks='" + remarks + '\'' +
                ", images='" + images + '\'' +
                '}';
    }
}
