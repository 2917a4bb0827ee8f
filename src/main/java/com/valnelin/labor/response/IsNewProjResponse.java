/*
 * Wraps one IsNewProjInfo as its result, extending the http-package BaseResponse; result is null
 * until it is set.
 */
package com.valnelin.labor.response;

import com.valnelin.labor.http.BaseResponse;

public class IsNewProjResponse extends BaseResponse {

    private IsNewProjInfo result;

    public IsNewProjInfo getResult() {
        return result;
    }

    public void setResult(IsNewProjInfo result) {
        this.result = result;
    }
}
