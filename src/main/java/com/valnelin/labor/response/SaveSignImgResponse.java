package com.valnelin.labor.response;

import com.valnelin.labor.base.BaseResponse;

/**
 * The id of the offline record uploaded, or "失败".
 */
public class SaveSignImgResponse extends BaseResponse {
    private String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
