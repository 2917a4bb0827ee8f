/*
 * Adds a LabourDetailResult payload to CommonResultBean through one getter and setter pair.
 */
package com.jalmenex.project.bean;

public class LabourDetialBean extends CommonResultBean {
    private LabourDetailResult result;

    public LabourDetailResult getResult() {
        return result;
    }

    public void setResult(LabourDetailResult result) {
        this.result = result;
    }
}
