package com.jalmenex.project.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reply of a request that carries only a code and a message.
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
