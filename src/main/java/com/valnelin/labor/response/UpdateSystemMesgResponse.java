/*
 * Adds one text result to BaseResponse, stored and returned unchanged through a plain getter and
 * setter.
 */
package com.valnelin.labor.response;

import com.valnelin.labor.base.BaseResponse;

/**
 * A system message marked read.
 */
public class UpdateSystemMesgResponse extends BaseResponse {
    private String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
