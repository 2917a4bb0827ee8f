/*
 * Carries a single text result on top of BaseResponse, with a plain getter and setter.
 */
package com.valnelin.labor.response;

import com.valnelin.labor.base.BaseResponse;

/**
 * A clock-in record saved.
 */
public class SignlogResponse extends BaseResponse {
    private String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
