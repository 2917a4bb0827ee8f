package com.jalmenex.project.activities.clock.faceserver;

/**
 * The best match FaceServer found in the face library for one face: how similar it was, the
 * worker it belongs to and the time of day it was matched.
 */
public class CompareResult {
    private final float similar;
    private final String name;
    private final String workerNo;
    private final String groupName;
    private final String job;
    private final String time;

    public CompareResult(float similar, String name, String workerNo, String groupName, String job, String time) {
        this.similar = similar;
        this.name = name;
        this.workerNo = workerNo;
        this.groupName = groupName;
        this.job = job;
        this.time = time;
    }

    public float getSimilar() {
        return similar;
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

    public String getTime() {
        return time;
    }
}
