/*
 * Adds a LabourGroupResult payload to CommonResultBean; the field stays null until setResult is
 * called.
 */
package com.jalmenex.project.bean;

public class LabourGroupResultBean extends CommonResultBean {
    private LabourGroupResult result;

    public LabourGroupResult getResult() {
        return result;
    }

    public void setResult(LabourGroupResult result) {
        this.result = result;
    }
}
