/*
 * Wraps one purchase or order detail reply. It declares retCode and message itself instead of
 * extending CommonResultBean and does not implement Serializable; result is null until set.
 */
package com.jalmenex.project.bean;

/**
 * Reply of a purchase or order detail request.
 */
public class PurchaseDetialResultBean {
    private String retCode;
    private String message;
    private PurchaseDetialResult result;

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

    public PurchaseDetialResult getResult() {
        return result;
    }

    public void setResult(PurchaseDetialResult result) {
        this.result = result;
    }

}
