package com.valnelin.labor.bean;

/**
 * Uncollects a post.
 */
public class DeleteCollectionJobBean {
    public DeleteCollectionJobBean() {
    }

    public DeleteCollectionJobBean(int jobId, int userId) {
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
