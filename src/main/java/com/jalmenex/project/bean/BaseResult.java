package com.jalmenex.project.bean;

import java.io.Serializable;

/**
 * A reply with only retCode and message; the subclasses add their own result.
 */
public class BaseResult implements Serializable {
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
