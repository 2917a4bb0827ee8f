package com.jalmenex.project.bean;

/**
 * The reply with one participating unit's details, for editing it.
 */
public class UpDataBean extends CommonResultBean {
    private UpDataInfo result;

    public UpDataInfo getResult() {
        return result;
    }

    public void setResult(UpDataInfo result) {
        this.result = result;
    }
}
