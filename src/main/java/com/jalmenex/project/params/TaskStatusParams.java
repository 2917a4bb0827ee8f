/*
 * Pairs a task id with its new status, both kept as text.
 */
package com.jalmenex.project.params;

import java.io.Serializable;

/**
 * Body of a task status change.
 */
public class TaskStatusParams implements Serializable {
    private String taskId;
    /**
     * The status is a String here, while TaskListParams holds status as an int.
     */
    private String status;

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
