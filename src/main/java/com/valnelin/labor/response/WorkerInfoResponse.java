/*
 * Wraps one WorkerInfoResponseInfo as its result on top of the http-package BaseResponse; result
 * is null until set.
 */
package com.valnelin.labor.response;

import com.valnelin.labor.http.BaseResponse;

public class WorkerInfoResponse extends BaseResponse {
    private WorkerInfoResponseInfo result;

    public WorkerInfoResponseInfo getResult() {
        return result;
    }

    public void setResult(WorkerInfoResponseInfo result) {
        this.result = result;
    }
}
