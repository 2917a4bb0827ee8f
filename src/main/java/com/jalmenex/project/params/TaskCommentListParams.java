/*
 * Names the task whose comments are listed and the page wanted.
 */
package com.jalmenex.project.params;

import java.io.Serializable;

/**
 * Body of a task comment list query.
 */
public class TaskCommentListParams implements Serializable {
    private String taskId;
    /**
     * Page values are Strings here, not ints as in several sibling bodies, so the reader must
     * parse them; unset ones stay null.
     */
    private String currentPage;
    private String pageSize;

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(String currentPage) {
        this.currentPage = currentPage;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }
}
