/*
 * Holds the filters and paging of a task list query. The codes and paging values are ints, and the
 * two id lists are String arrays.
 */
package com.jalmenex.project.params;

import java.io.Serializable;

/**
 * Body of a task list query: by status, model (all, mine, launched) and type.
 */
public class TaskListParams implements Serializable {
    private int status;
    private int model;
    private int taskType;
    /**
     * projId is an int here while other bodies keep it as text; unset, it reads 0, as do status,
     * model and taskType.
     */
    private int projId;
    /**
     * The getter hands back the stored array itself, so writing into it changes this object; an
     * unset list stays null.
     */
    private String[] assigneeIdList;
    private String[] createIdList;
    /**
     * currentPage and pageSize are not checked, so 0 or negative values pass through unchanged.
     */
    private int currentPage;
    private int pageSize;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getModel() {
        return model;
    }

    public void setModel(int model) {
        this.model = model;
    }

    public int getTaskType() {
        return taskType;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    public int getProjId() {
        return projId;
    }

    public void setProjId(int projId) {
        this.projId = projId;
    }

    public String[] getAssigneeIdList() {
        return assigneeIdList;
    }

    public void setAssigneeIdList(String[] assigneeIdList) {
        this.assigneeIdList = assigneeIdList;
    }

    public String[] getCreateIdList() {
        return createIdList;
    }

    public void setCreateIdList(String[] createIdList) {
        this.createIdList = createIdList;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
