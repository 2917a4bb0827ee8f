package com.valnelin.labor.base;

import com.valnelin.labor.constans.ResultCode;

/**
 * The worker side's reply: retCode ("100000" is success) and message; subclasses add result.
 */
public class BaseResponse {

    private String retCode;
    private String message;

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

    public boolean isSuccess() {
        return ResultCode.retCode_ok.equals(retCode);
    }
}
