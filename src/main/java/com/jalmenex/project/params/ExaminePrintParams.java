/*
 * Carries three text values, a process instance id, a process definition id and an email, as plain
 * get and set fields with no checks; each stays null until its setter is called.
 */
package com.jalmenex.project.params;

public class ExaminePrintParams {
    private String procInstId;
    private String procDefId;
    private String email;

    public String getProcInstId() {
        return procInstId;
    }

    public void setProcInstId(String procInstId) {
        this.procInstId = procInstId;
    }

    public String getProcDefId() {
        return procDefId;
    }

    public void setProcDefId(String procDefId) {
        this.procDefId = procDefId;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

}
