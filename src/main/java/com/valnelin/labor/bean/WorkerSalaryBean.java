package com.valnelin.labor.bean;

/**
 * The worker's wages in one project: the project and the user, as ProjXxBean names them.
 */
public class WorkerSalaryBean extends ProjXxBean {
    public WorkerSalaryBean() {
    }

    public WorkerSalaryBean(int projId, int userId) {
        super(projId, userId);
    }
}
