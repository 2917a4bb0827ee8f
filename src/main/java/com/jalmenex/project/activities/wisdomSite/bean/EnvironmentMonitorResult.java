/*
 * Wraps an EnvironmentMonitorBean with the reply's retCode and message, so a caller checks retCode
 * before reading result, which is null until setResult is called.
 */
package com.jalmenex.project.activities.wisdomSite.bean;

import java.io.Serializable;
import java.util.List;

/** Reply of the environment monitor: the latest readings and their history. */
public class EnvironmentMonitorResult implements Serializable {
    /**
     * Kept as text, so comparing codes means comparing strings with equals.
     */
    private String retCode;
    private String message;
    private EnvironmentMonitorBean result;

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

    public EnvironmentMonitorBean getResult() {
        return result;
    }

    public void setResult(EnvironmentMonitorBean result) {
        this.result = result;
    }
}
