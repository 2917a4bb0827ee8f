/*
 * Adds a LabourResult payload to CommonResultBean through one accessor pair.
 */
package com.jalmenex.project.bean;

public class LabourResultBean extends CommonResultBean {
    private LabourResult result;

    public LabourResult getResult() {
        return result;
    }

    public void setResult(LabourResult result) {
        this.result = result;
    }
}
