/*
 * Wraps one WorkerSiglogResponseInfo as its result, extending the http-package BaseResponse;
 * result is null until it is set.
 */
package com.valnelin.labor.response;

import com.valnelin.labor.http.BaseResponse;

/**
 * 工人签到
 */
public class WorkerSiglogResponse extends BaseResponse {
    private WorkerSiglogResponseInfo result;

    public WorkerSiglogResponseInfo getResult() {
        return result;
    }

    public void setResult(WorkerSiglogResponseInfo result) {
        this.result = result;
    }
}
