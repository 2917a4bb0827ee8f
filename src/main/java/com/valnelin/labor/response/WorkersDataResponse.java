/*
 * Adds one WorkersDataResponseInfo result to the inherited response fields; getResult returns
 * whatever setResult last stored, or null.
 */
package com.valnelin.labor.response;

import com.valnelin.labor.http.BaseResponse;

/**
 * This extends com.valnelin.labor.http.BaseResponse, unlike WorkerUserResponse.
 */
public class WorkersDataResponse extends BaseResponse {
    private WorkersDataResponseInfo result;

    public WorkersDataResponseInfo getResult() {
        return result;
    }

    public void setResult(WorkersDataResponseInfo result) {
        this.result = result;
    }
}
