package com.jalmenex.project.bean;

import java.io.Serializable;

/**
 * The common part of every server reply: retCode (ResultCode.retCode_ok on success) and message.
 * Replies with data extend it with their own result.
 */
public class CommonResultBean implements Serializable {

    private String retCode;
    private String message;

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
}
