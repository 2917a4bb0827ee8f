package com.jalmenex.project.activities.wisdomSite.bean;

import java.io.Serializable;

/** Reply of a tower crane's live data on the news screen. */
public class TowerNewsResult implements Serializable {
    private String retCode;
    private String message;
    private TowerNewsResultInfo result;

    public String getRetCode() {
        return retCode;
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public TowerNewsResultInfo getResult() {
        return result;
    }

    public void setResult(TowerNewsResultInfo result) {
        this.result = result;
    }

    /** The crane's live data, as the crane monitor's reply carries it (TowerCraneBean). */
    public static class TowerNewsResultInfo extends TowerCraneResult.TowerCraneBean {
    }
}
