/*
 * Holds the reply of a visa save or close: retCode and message as the server sent them, and result
 * wrapping only the visa id.
 */
package com.jalmenex.project.activities.workplatform.qianzheng;

/**
 * Reply of a visa save or close: the visa's id.
 */
public class BanjieResult {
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

    /**
     * Only the id is held, as text; getResult() returns null until setResult is called.
     */
    public static class Result {
        private String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

    }

}
