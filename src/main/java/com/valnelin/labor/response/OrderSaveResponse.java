/*
 * Holds a single payParam string; unlike most types here, it extends no BaseResponse.
 */
package com.valnelin.labor.response;

public class OrderSaveResponse {
    private String payParam;

    public String getPayParam() {
        return payParam;
    }

    public void setPayParam(String payParam) {
        this.payParam = payParam;
    }
}
