package com.jalmenex.project.bean;

/**
 * The reply to saving a participating unit; result is the saved unit's id.
 */
public class UnitConstructionBean extends CommonResultBean {
    private String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
