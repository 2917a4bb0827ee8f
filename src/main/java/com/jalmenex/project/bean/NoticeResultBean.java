/*
 * Wraps a retCode and message envelope around a single NoticeResultInfo result.
 */
package com.jalmenex.project.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reply of a notice detail request.
 */
public class NoticeResultBean implements Serializable {
    private String retCode;
    private String message;
    /**
     * Null until set; callers must check it before reading the notice's fields.
     */
    private NoticeResultInfo result;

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

    public NoticeResultInfo getResult() {
        return result;
    }

    public void setResult(NoticeResultInfo result) {
        this.result = result;
    }
}
