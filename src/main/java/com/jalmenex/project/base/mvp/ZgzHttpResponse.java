package com.jalmenex.project.base.mvp;

/**
 * The envelope of every server reply: retCode (ResultCode.retCode_ok on success), message, and the
 * result of type T.
 */
public class ZgzHttpResponse<T> {

    private String retCode;
    private String message;
    private T result;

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

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }
}
