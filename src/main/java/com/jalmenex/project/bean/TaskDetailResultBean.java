/*
 * Wraps one TaskDetailResult together with the reply's return code and message. The three fields
 * are independent, so result may be null whatever retCode holds, and callers need to check it
 * before reading the record.
 */
package com.jalmenex.project.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reply of a task (quality, safety) detail request.
 */
public class TaskDetailResultBean implements Serializable {
    private String retCode;
    private String message;
    /**
     * Shared reference: changes made through the object getResult returns show here too.
     */
    private TaskDetailResult result;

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

    public TaskDetailResult getResult() {
        return result;
    }

    public void setResult(TaskDetailResult result) {
        this.result = result;
    }
}
