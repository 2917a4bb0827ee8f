package com.valnelin.labor.http;

import com.valnelin.labor.constans.ResultCode;

/**
 * The reply shape of the http package's callers: retCode ("100000" is success) and message.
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
