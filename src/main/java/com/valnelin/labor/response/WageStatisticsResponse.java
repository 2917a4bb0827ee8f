/*
 * Wraps one WageStatisticsInfo as its result, extending the http-package BaseResponse; result is
 * null until it is set.
 */
package com.valnelin.labor.response;

import com.valnelin.labor.http.BaseResponse;

/**
 * 工资统计
 */
public class WageStatisticsResponse extends BaseResponse {

    private WageStatisticsInfo result;

    public WageStatisticsInfo getResult() {
        return result;
    }

    public void setResult(WageStatisticsInfo result) {
        this.result = result;
    }
}
