/*
 * Holds the task id, comment text and images of a new comment, all as text.
 */
package com.jalmenex.project.params;

import java.io.Serializable;

/**
 * Body of a task comment save.
 */
public class TaskCommentSaveParams implements Serializable {
    private String taskId;
    private String remarks;
    /**
     * Images are one String, not a list; nothing here splits or checks it.
     */
    private String images;

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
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
}
