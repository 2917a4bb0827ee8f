package com.jalmenex.project.activities.clock.model;

/**
 * One worker of the project with his face, as arcface/initByProjId lists them. Every field is a
 * String and any may be null.
 */
public class FaceAllInfo {
    private String workerNo;
    private String feature;
    private String featureLength;
    private String groupName;
    private String job;
    private String name;
    private String verifyFace;

    public String getWorkerNo() {
        return workerNo;
    }

    public void setWorkerNo(String workerNo) {
        this.workerNo = workerNo;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVerifyFace() {
        return verifyFace;
    }

    public void setVerifyFace(String verifyFace) {
        this.verifyFace = verifyFace;
    }
}
