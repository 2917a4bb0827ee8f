/*
 * Holds one worker who may draw temporary wages: id, name, group name and job. Each field is
 * stored and returned unchanged.
 */
package com.jalmenex.project.bean;

import java.io.Serializable;

/**
 * A worker who may draw temporary wages.
 */
public class WorkerInfo implements Serializable {
    /**
     * A boxed Long, so it can be null when absent, unlike the int workerId in
     * WorkerListBean.ListBean; unboxing a null throws NullPointerException.
     */
    private Long workerId;
    private String workerName;
    private String groupName;
    private String job;

    public Long getWorkerId() {
        return workerId;
    }

    public void setWorkerId(Long workerId) {
        this.workerId = workerId;
    }

    public String getWorkerName() {
        return workerName;
    }

    public void setWorkerName(String workerName) {
        this.workerName = workerName;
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
}
