/*
 * Holds the reply's retCode and message and a StuffTypeResult payload, each read and written
 * directly.
 */
package com.jalmenex.project.bean;

/**
 * Reply of the material classifications.
 */
public class StuffTypeBean {
    private String retCode;
    private String message;
    /**
     * Stays null when the reply carries no result.
     */
    private StuffTypeResult result;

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

    public StuffTypeResult getResult() {
        return result;
    }

    public void setResult(StuffTypeResult result) {
        this.result = result;
    }

}
