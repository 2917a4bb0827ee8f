package com.jalmenex.project.activities.wisdomSite.bean;

import java.io.Serializable;

/** Reply of the lifter monitor: the lifter's live data. */
public class LifterResult implements Serializable {
    private String retCode;
    private String message;
    private LifterResultBean result;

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

    public LifterResultBean getResult() {
        return result;
    }

    public void setResult(LifterResultBean result) {
        this.result = result;
    }

    /** The lifter's live data: the same fields as a page of its alarm records (WarnRecResultBean). */
    public static class LifterResultBean extends WarnRecResult.WarnRecResultBean {
    }
}
