/*
 * Pairs a job id with a user id; two constructors let callers fill both at once or set them later.
 */
package com.valnelin.labor.bean;

/**
 * A job post, for its details or to collect it.
 */
public class FindingDetailsBean {
    /**
     * Leaves both ids at 0, so setJobId and setUserId must follow before the object names a real
     * post.
     */
    public FindingDetailsBean() {
    }

    public FindingDetailsBean(int jobId, int userId) {
        this.jobId = jobId;
        this.userId = userId;
    }

    private int jobId;
    private int userId;

    public int getJobId() {
        return jobId;
    }

    public void setJobId(int jobId) {
        this.jobId = jobId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
