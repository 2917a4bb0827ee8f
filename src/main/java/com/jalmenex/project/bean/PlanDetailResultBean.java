/*
 * Wraps a retCode and message envelope around a single PlanDetailResult result.
 */
package com.jalmenex.project.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reply of a plan detail request.
 */
public class PlanDetailResultBean implements Serializable {
    private String retCode;
    private String message;
    /**
     * Null until set, so callers must check it before reading the plan's fields.
     */
    private PlanDetailResult result;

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

    public PlanDetailResult getResult() {
        return result;
    }

    public void setResult(PlanDetailResult result) {
        this.result = result;
    }
}
