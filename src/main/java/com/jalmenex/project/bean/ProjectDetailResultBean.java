/*
 * Wraps one project detail reply: the return code and message sit beside the detail object, which
 * stays null until setResult is called.
 */
package com.jalmenex.project.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reply of a project detail request.
 */
public class ProjectDetailResultBean implements Serializable {
    private String retCode;
    private String message;
    /**
     * Null when the reply carried no detail, so check it before reading its fields.
     */
    private ProjectDetailResult result;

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

    public ProjectDetailResult getResult() {
        return result;
    }

    public void setResult(ProjectDetailResult result) {
        this.result = result;
    }
}
