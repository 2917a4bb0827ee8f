/*
 * Wraps one TxlNameResponseInfo as its result on top of the http-package BaseResponse; result is
 * null until it is set.
 */
package com.valnelin.labor.response;

import com.valnelin.labor.http.BaseResponse;

public class TxlNameResponse extends BaseResponse {
    private TxlNameResponseInfo result;

    public TxlNameResponseInfo getResult() {
        return result;
    }

    public void setResult(TxlNameResponseInfo result) {
        this.result = result;
    }
}
