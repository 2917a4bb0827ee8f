/*
 * Wraps one WorkerSalaryResponseInfo as its result, extending the http-package BaseResponse;
 * result is null until it is set.
 */
package com.valnelin.labor.response;

import com.valnelin.labor.http.BaseResponse;

/**
 * 工资统计
 */
public class WorkerSalaryResponse extends BaseResponse {

    private WorkerSalaryResponseInfo result;

    public WorkerSalaryResponseInfo getResult() {
        return result;
    }

    public void setResult(WorkerSalaryResponseInfo result) {
        this.result = result;
    }
}
