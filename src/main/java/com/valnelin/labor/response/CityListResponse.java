/*
 * Wraps one CityListResponseInfo as its result on top of the base-package BaseResponse; result
 * stays null until setResult runs.
 */
package com.valnelin.labor.response;

import com.valnelin.labor.base.BaseResponse;

public class CityListResponse extends BaseResponse {
    private CityListResponseInfo result;

    public CityListResponseInfo getResult() {
        return result;
    }

    public void setResult(CityListResponseInfo result) {
        this.result = result;
    }
}
