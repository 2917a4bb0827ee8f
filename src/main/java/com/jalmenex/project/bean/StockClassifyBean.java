/*
 * Carries the code, the message and a list of StockClassifyInfo for one reply.
 */
package com.jalmenex.project.bean;

import java.util.ArrayList;

/**
 * Reply of the stock classifications.
 */
public class StockClassifyBean {
    /**
     * retCode is text, so checks on it compare strings, not numbers.
     */
    private String retCode;
    private String message;
    /**
     * An ArrayList that stays null when the reply has no list, rather than becoming empty.
     */
    private ArrayList<StockClassifyInfo> result;

    public String getRetCode() {
        return retCode;
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ArrayList<StockClassifyInfo> getResult() {
        return result;
    }

    public void setResult(ArrayList<StockClassifyInfo> result) {
        this.result = result;
    }

}
