/*
 * Wraps one SystemMesgInfo as its result, extending the http-package BaseResponse; result is null
 * until set.
 */
package com.valnelin.labor.response;

import com.valnelin.labor.http.BaseResponse;

public class SystemMesgResponse extends BaseResponse {
    private SystemMesgInfo result;

    public SystemMesgInfo getResult() {
        return result;
    }

    public void setResult(SystemMesgInfo result) {
        this.result = result;
    }
}
