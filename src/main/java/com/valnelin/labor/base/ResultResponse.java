package com.valnelin.labor.base;

/**
 * A reply whose result is of type T.
 */
public class ResultResponse<T> extends BaseResponse {

    private T result;

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }
}
