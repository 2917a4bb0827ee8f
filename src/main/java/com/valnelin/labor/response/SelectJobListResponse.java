/*
 * Wraps one SelectJobListResponseInfo as its result, extending the http-package BaseResponse;
 * result is null until it is set.
 */
package com.valnelin.labor.response;

import com.valnelin.labor.http.BaseResponse;

public class SelectJobListResponse extends BaseResponse {
    private SelectJobListResponseInfo result;

    public SelectJobListResponseInfo getResult() {
        return result;
    }

    public void setResult(SelectJobListResponseInfo result) {
        this.result = result;
    }
}
