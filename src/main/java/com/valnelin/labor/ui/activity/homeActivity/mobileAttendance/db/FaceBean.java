/*
 * Holds one worker's face record as seven immutable strings. The constructor takes them in a fixed
 * order and each getter returns its value unchanged. Nothing is checked, so any value may be null
 * or empty.
 */
package com.valnelin.labor.ui.activity.homeActivity.mobileAttendance.db;

/**
 * A registered face of a worker (FaceDao's face table): who, and the face's feature data.
 */
public class FaceBean {
    private final String name;
    private final String workerNo;
    private final String groupName;
    private final String job;
    /**
     * The feature data and its length are both kept as text, not as bytes or a number; any parsing
     * is left to whoever reads the bean.
     */
    private final String feature;
    private final String featureLength;
    private final String projId;

    /**
     * Every argument is a String taken by position, so swapping two of them (name and workerNo,
     * say) still compiles and goes unnoticed.
     */
    public FaceBean(String name, String workerNo, String groupName, String job, String feature,
                    String featureLength, String projId) {
        this.name = name;
        this.workerNo = workerNo;
        this.groupName = groupName;
        this.job = job;
        this.feature = feature;
        this.featureLength = featureLength;
        this.projId = projId;
    }

    public String getName() {
        return name;
    }

    public String getWorkerNo() {
        return workerNo;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getJob() {
        return job;
    }

    public String getFeature() {
        return feature;
    }

    public String getFeatureLength() {
        return featureLength;
    }

    public String getProjId() {
        return projId;
    }
}
