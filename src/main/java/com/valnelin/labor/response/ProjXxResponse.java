/*
 * Wraps one ProjXxInfo as its result on top of the http-package BaseResponse; result is null until
 * set.
 */
package com.valnelin.labor.response;

import com.valnelin.labor.http.BaseResponse;

public class ProjXxResponse extends BaseResponse {

    private ProjXxInfo result;

    public ProjXxInfo getResult() {
        return result;
    }

    public void setResult(ProjXxInfo result) {
        this.result = result;
    }
}
