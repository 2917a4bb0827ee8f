package com.valnelin.labor.response;

import com.valnelin.labor.base.BaseResponse;

/**
 * The groups matched to the worker's city.
 */
public class LocationMatchingResponse extends BaseResponse {
    private String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
