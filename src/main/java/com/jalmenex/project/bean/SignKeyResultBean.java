/*
 * A plain holder of the three reply parts. It does not extend CommonResultBean, so it declares
 * retCode and message itself.
 */
package com.jalmenex.project.bean;

/**
 * The sign-key reply: retCode, message and the key in result.
 */
public class SignKeyResultBean {

    private String retCode;
    private String message;
    /**
     * Stays null when the reply has no result, so it must be checked before the key is read.
     */
    private SignKeyInfoBean result;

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

    public SignKeyInfoBean getResult() {
        return result;
    }

    public void setResult(SignKeyInfoBean result) {
        this.result = result;
    }
}
