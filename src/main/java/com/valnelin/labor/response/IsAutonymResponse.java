/*
 * Wraps one IsAutonymResponseInfo as its result, extending the http-package BaseResponse; result
 * is null until it is set.
 */
package com.valnelin.labor.response;

import com.valnelin.labor.http.BaseResponse;

public class IsAutonymResponse extends BaseResponse {
    private IsAutonymResponseInfo result;

    public IsAutonymResponseInfo getResult() {
        return result;
    }

    public void setResult(IsAutonymResponseInfo result) {
        this.result = result;
    }
}
