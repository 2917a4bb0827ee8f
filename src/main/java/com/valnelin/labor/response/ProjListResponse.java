/*
 * Wraps one ProjListResponseBean as its result, extending the http-package BaseResponse; result is
 * null until set.
 */
package com.valnelin.labor.response;

import com.valnelin.labor.http.BaseResponse;

public class ProjListResponse  extends BaseResponse {
    private ProjListResponseBean result;

    public ProjListResponseBean getResult() {
        return result;
    }

    public void setResult(ProjListResponseBean result) {
        this.result = result;
    }
}
