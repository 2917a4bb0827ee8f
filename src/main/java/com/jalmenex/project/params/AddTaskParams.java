/*
 * Request body for saving a task record. The project is a long and the type an int; every other
 * member is text. Gson writes each member under its own name.
 */
package com.jalmenex.project.params;

import java.io.Serializable;

/**
 * Body of a task save: task, quality or safety record (taskType), new when id is empty.
 */
public class AddTaskParams implements Serializable {
    private String id;
    /**
     * Because this is a primitive long, it is always written and reads 0 when never set. For
     * example, a body built without calling setProjId carries "projId":0.
     */
    private long projId;
    /**
     * taskType is also primitive and defaults to 0, which is written like any chosen value.
     */
    private int taskType;
    /**
     * assigneeId and assignee are set separately, and nothing here keeps them naming the same
     * person.
     */
    private String assigneeId;
    private String assignee;
    private String title;
    private String remarks;
    private String endDate;
    /**
     * This is a single string, so several images must be packed into it by the caller.
     */
    private String images;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getProjId() {
        return projId;
    }

    public void setProjId(long projId) {
        this.projId = projId;
    }

    public int getTaskType() {
        return taskType;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    public String getAssigneeId() {
        return assigneeId;
    }

    public void setAssigneeId(String assigneeId) {
        this.assigneeId = assigneeId;
    }

    public String getAssignee() {
        return assignee;
    }

    public void setAssignee(String assignee) {
        this.assignee = assignee;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }
}
