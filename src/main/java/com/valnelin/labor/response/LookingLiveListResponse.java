/*
 * Wraps one LookingLiveListResponseInfo as its result, extending the http-package BaseResponse;
 * result is null until it is set.
 */
package com.valnelin.labor.response;

import com.valnelin.labor.http.BaseResponse;

public class LookingLiveListResponse extends BaseResponse {
    private LookingLiveListResponseInfo result;

    public LookingLiveListResponseInfo getResult() {
        return result;
    }

    public void setResult(LookingLiveListResponseInfo result) {
        this.result = result;
    }
}
