/*
 * Wraps a single task id as text so it can be handled and serialized as one object.
 */
package com.jalmenex.project.params;

import java.io.Serializable;

/**
 * Body naming one task.
 */
public class TaskIdParams implements Serializable {
    private String taskId;

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }
}
