package com.valnelin.labor.bean;

/**
 * Uncollects a post: the post and the user, as FindingDetailsBean names them.
 */
public class DeleteCollectionJobBean extends FindingDetailsBean {
    public DeleteCollectionJobBean() {
    }

    public DeleteCollectionJobBean(int jobId, int userId) {
        super(jobId, userId);
    }
}
