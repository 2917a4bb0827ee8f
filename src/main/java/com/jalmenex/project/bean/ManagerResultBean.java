/*
 * Unlike the other replies here, it does not extend CommonResultBean but declares its own retCode
 * and message beside result, whose nested type also carries a name.
 */
package com.jalmenex.project.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reply of the project-manager request: the manager's user id.
 */
public class ManagerResultBean implements Serializable {
    /**
     * retCode is text, so success checks compare strings; result is null when the reply has none,
     * so read it only after checking.
     */
    private String retCode;
    private String message;
    private Result result;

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

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public static class Result implements Serializable {
        private String userId;
        private String name;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
