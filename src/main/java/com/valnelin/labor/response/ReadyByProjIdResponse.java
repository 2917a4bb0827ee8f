package com.valnelin.labor.response;

import com.valnelin.labor.base.BaseResponse;

/**
 * Whether a project's faces are ready for clock-in.
 */
public class ReadyByProjIdResponse extends BaseResponse {
    private boolean result;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }
}
