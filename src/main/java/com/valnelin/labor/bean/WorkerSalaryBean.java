package com.valnelin.labor.bean;

/**
 * The worker's wages in one project.
 */
public class WorkerSalaryBean {
    public WorkerSalaryBean() {
    }

    public WorkerSalaryBean(int projId, int userId) {
        this.projId = projId;
        this.userId = userId;
    }

    private int projId;
    private int userId;

    public int getProjId() {
        return projId;
    }

    public void setProjId(int projId) {
        this.projId = projId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
