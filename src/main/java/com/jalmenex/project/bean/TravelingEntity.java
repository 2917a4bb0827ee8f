package com.jalmenex.project.bean;

import java.io.Serializable;

/**
 * One entry of the work platform's list of tasks, quality and safety items (TravelingAdapter):
 * taskType "1" task, "2" quality, "3" safety; an entity with no fields set is a blank row, and
 * noData marks the list as empty.
 */
public class TravelingEntity implements Serializable {
    private String taskId;
    private String taskType;
    private String title;
    private String createDate;
    private String userName;
    private String remarks;
    private boolean noData;

    public String getTaskId() {
        return taskId;
    }

    public String getTaskType() {
        return taskType;
    }

    public String getTitle() {
        return title;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getUserName() {
        return userName;
    }

    public String getRemarks() {
        return remarks;
    }

    public boolean isNoData() {
        return noData;
    }
}
