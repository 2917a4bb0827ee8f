package com.jalmenex.project.bean;

import java.io.Serializable;

/**
 * Fields every manager-side reply carries: retCode ("100000" is success, see ResultCode) and message.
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
