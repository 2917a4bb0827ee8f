/*
 * Wraps a retCode string, a message and one YesHesuanlistinfo result. The accessors for retCode
 * are named getReCode and setReCode, so bean introspection exposes the property as reCode.
 */
package com.jalmenex.project.bean;

public class YesHesuan_Result {

    private String retCode;
    private  YesHesuanlistinfo result;
    private String message;


    public String getReCode() {
        return retCode;
    }

    public String getMessage() {
        return message;
    }

    public YesHesuanlistinfo getResult() {
        return result;
    }

    public void setReCode(String code) {
        this.retCode = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResult(YesHesuanlistinfo result) {
        this.result = result;
    }
}
