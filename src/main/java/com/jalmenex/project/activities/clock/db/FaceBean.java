package com.jalmenex.project.activities.clock.db;

/**
 * One worker's face kept on the device for face clock-in: who it is and the face feature
 * (Base64) that FaceServer compares against, under the project it was pulled for.
 */
public class FaceBean {
    private String name;
    private String workerNo;
    private String groupName;
    private String job;
    private String feature;
    private String featureLength;
    private String projId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getWorkerNo() {
        return workerNo;
    }

    public void setWorkerNo(String workerNo) {
        this.workerNo = workerNo;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getFeature() {
        return feature;
    }

    public void setFeature(String feature) {
        this.feature = feature;
    }

    public String getFeatureLength() {
        return featureLength;
    }

    public void setFeatureLength(String featureLength) {
        this.featureLength = featureLength;
    }

    public String getProjId() {
        return projId;
    }

    public void setProjId(String projId) {
        this.projId = projId;
    }
}
