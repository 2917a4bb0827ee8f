/*
 * Wraps one RecordResponseInfo as its result, extending the http-package BaseResponse; result is
 * null until set.
 */
package com.valnelin.labor.response;

import com.valnelin.labor.http.BaseResponse;

public class RecordResponse extends BaseResponse {
    private RecordResponseInfo result;

    public RecordResponseInfo getResult() {
        return result;
    }

    public void setResult(RecordResponseInfo result) {
        this.result = result;
    }
}
