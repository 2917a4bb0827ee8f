/*
 * Holds the reply of the custom visa data query: retCode and message as the server sent them, and
 * the data in result.
 */
package com.jalmenex.project.activities.workplatform.qianzheng;

/**
 * Reply of the custom visa data query.
 */
public class GetZidingyi_result {
    private String retCode;
    private String message;
    /**
     * The result is a single CustomVisaDataList object, not a bare list.
     */
    private CustomVisaDataList result;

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

    public CustomVisaDataList getResult() {
        return result;
    }

    public void setResult(CustomVisaDataList result) {
        this.result = result;
    }

}
