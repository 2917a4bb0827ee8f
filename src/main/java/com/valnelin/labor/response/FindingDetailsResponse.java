/*
 * Wraps one FindingDetailsResponseInfo as its result, but extends the http-package BaseResponse
 * rather than the base-package one.
 */
package com.valnelin.labor.response;

import com.valnelin.labor.http.BaseResponse;

public class FindingDetailsResponse extends BaseResponse {
    private FindingDetailsResponseInfo result;

    public FindingDetailsResponseInfo getResult() {
        return result;
    }

    public void setResult(FindingDetailsResponseInfo result) {
        this.result = result;
    }
}
