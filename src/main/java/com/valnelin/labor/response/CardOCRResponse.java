/*
 * Wraps one CardOCRResponseInfo as its result, extending the base-package BaseResponse; result is
 * null until set.
 */
package com.valnelin.labor.response;

import com.valnelin.labor.base.BaseResponse;

public class CardOCRResponse extends BaseResponse {
    private CardOCRResponseInfo result;

    public CardOCRResponseInfo getResult() {
        return result;
    }

    public void setResult(CardOCRResponseInfo result) {
        this.result = result;
    }
}
