/*
 * Carries the outcome as one String result on top of BaseResponse, and nothing here parses or
 * interprets it.
 */
package com.valnelin.labor.response;

import com.valnelin.labor.base.BaseResponse;

/**
 * The check before a clock-in.
 */
public class CheckBeforeSignlogResponse extends BaseResponse {
    private String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
