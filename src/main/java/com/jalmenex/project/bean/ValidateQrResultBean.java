/*
 * Pairs the inherited CommonResultBean reply fields with one ValidateQrResult, which stays null
 * until set.
 */
package com.jalmenex.project.bean;

public class ValidateQrResultBean extends CommonResultBean {
    private ValidateQrResult result;

    public ValidateQrResult getResult() {
        return result;
    }

    public void setResult(ValidateQrResult result) {
        this.result = result;
    }
}
