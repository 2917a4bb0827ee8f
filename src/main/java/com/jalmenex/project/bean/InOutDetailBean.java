/*
 * Wraps the stock-in or stock-out detail reply: a return code, a message and one InOutDetaiResult.
 * Unlike the result it holds, this class is not Serializable, so only the result can be passed on
 * whole.
 */
package com.jalmenex.project.bean;

/**
 * Reply of a stock-in or stock-out detail request.
 */
public class InOutDetailBean {
    private String retCode;
    private String message;
    private InOutDetaiResult result;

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

    public InOutDetaiResult getResult() {
        return result;
    }

    public void setResult(InOutDetaiResult result) {
        this.result = result;
    }

}
