/*
 * Holds the reply of a custom visa data upload: retCode, message and a result wrapping only a
 * status code.
 */
package com.jalmenex.project.activities.workplatform.qianzheng;

/**
 * Reply of a custom visa data upload: statusCode 1 added, 2 name exists, 3 rule exists.
 */
public class UpZdingyi_Result {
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

    public static class Result {
        /**
         * The status code is held as text, so callers compare it as "1".equals(statusCode), not as
         * a number; no meaning is defined here for values beyond the three listed.
         */
        private String statusCode;

        public String getStatusCode() {
            return statusCode;
        }

        public void setStatusCode(String statusCode) {
            this.statusCode = statusCode;
        }

    }

}
