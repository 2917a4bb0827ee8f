package com.valnelin.labor.response;

import com.valnelin.labor.base.BaseResponse;

/**
 * The ids of the managers, comma separated.
 */
public class ManagerResponse extends BaseResponse {
    private String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
