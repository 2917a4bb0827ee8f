package com.jalmenex.project.params;

import java.io.Serializable;

/**
 * The flow part of a purchase request or order: sent with the approver and the copied users, and
 * read back with the flow's state (status 1 waiting, 2 running, 3 finished; resultVal 1 passed,
 * 2 refused) and its description.
 */
public class PurchaseFlowInfo implements Serializable {
    private String assignee;
    private String assigneeId;
    private String ccUserIds;
    private String status;
    private String statusRemark;
    private String resultVal;

    public String getAssignee() {
        return assignee;
    }

    public void setAssignee(String assignee) {
        this.assignee = assignee;
    }

    public String getAssigneeId() {
        return assigneeId;
    }

    public void setAssigneeId(String assigneeId) {
        this.assigneeId = assigneeId;
    }

    public String getCcUserIds() {
        return ccUserIds;
    }

    public void setCcUserIds(String ccUserIds) {
        this.ccUserIds = ccUserIds;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusRemark() {
        return statusRemark;
    }

    public String getResultVal() {
        return resultVal;
    }
}
