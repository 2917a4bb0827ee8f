package com.valnelin.labor.response;

import com.valnelin.labor.base.BaseResponse;

/**
 * Real-name authentication: the result is the worker's project id (0 when none).
 */
public class AuthenticationResponse extends BaseResponse {
    private int result;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
