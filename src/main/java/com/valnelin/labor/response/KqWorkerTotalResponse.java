/*
 * Wraps one KqWorkerTotalResponseInfo as its result, extending the http-package BaseResponse;
 * result stays null until setResult runs.
 */
package com.valnelin.labor.response;

import com.valnelin.labor.http.BaseResponse;

/**
 * 考勤工人统计
 */
public class KqWorkerTotalResponse extends BaseResponse {

    private KqWorkerTotalResponseInfo result;

    public KqWorkerTotalResponseInfo getResult() {
        return result;
    }

    public void setResult(KqWorkerTotalResponseInfo result) {
        this.result = result;
    }
}
