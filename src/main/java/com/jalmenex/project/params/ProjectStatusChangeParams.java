/*
 * Pairs a project id with a new status, both Strings stored as set, with no check on the status
 * value.
 */
package com.jalmenex.project.params;

public class ProjectStatusChangeParams {
    private String projId;
    private String status;

    public String getProjId() {
        return projId;
    }

    public void setProjId(String projId) {
        this.projId = projId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
