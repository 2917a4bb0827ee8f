/*
 * Holds the reply for visa codes and for a visa's detail: retCode and message beside an
 * XmInfoClass result.
 */
package com.jalmenex.project.activities.workplatform.qianzheng;

/**
 * Reply of the visa code request and of a visa's detail.
 */
public class BianhaoResult {
    private String retCode;
    private String message;
    /**
     * One XmInfoClass result type serves both replies.
     */
    private XmInfoClass result;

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

    public XmInfoClass getResult() {
        return result;
    }

    public void setResult(XmInfoClass result) {
        this.result = result;
    }

}
