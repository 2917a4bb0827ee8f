/*
 * Holds the reply of the visa list: retCode, message and a LiebResultClass result, with plain
 * getters and setters.
 */
package com.jalmenex.project.activities.workplatform.qianzheng;

/**
 * Reply of the visa list.
 */
public class QianZhengLieb_Result {
    private String retCode;
    private String message;
    /**
     * The result is one LiebResultClass object, not a bare list.
     */
    private LiebResultClass result;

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

    public LiebResultClass getResult() {
        return result;
    }

    public void setResult(LiebResultClass result) {
        this.result = result;
    }

}
