package com.jalmenex.project.params;

/**
 * The worker body sent when there is no uifUserId: the fields of AddLabourWorks, with the address
 * under "address" and the audit it answers (auditId).
 */
public class LgshAddLabourWorks extends AddLabourWorks {
    private String address;
    private int auditId;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getAuditId() {
        return auditId;
    }

    public void setAuditId(int auditId) {
        this.auditId = auditId;
    }
}
