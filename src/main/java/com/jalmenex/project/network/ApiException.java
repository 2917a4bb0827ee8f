package com.jalmenex.project.network;

/**
 * A reply whose retCode is not success, carrying the server's message and that code.
 */
public class ApiException extends Exception {

    private final String code;

    public ApiException(String msg) {
        this(msg, null);
    }

    public ApiException(String msg, String code) {
        super(msg);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
