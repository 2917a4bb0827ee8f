/*
 * Wraps one String officeId, null until set, with plain accessors.
 */
package com.jalmenex.project.params;

public class OrganParams {
    private String officeId;

    public String getOfficeId() {
        return officeId;
    }

    public void setOfficeId(String officeId) {
        this.officeId = officeId;
    }
}
