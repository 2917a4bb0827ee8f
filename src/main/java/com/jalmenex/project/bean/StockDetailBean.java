/*
 * Wraps retCode and message with a nested Result that holds the page's count and its list of
 * StockDetailInfo entries.
 */
package com.jalmenex.project.bean;

import java.util.ArrayList;

/**
 * Reply of a stock detail request: one page of the material's stock movements.
 */
public class StockDetailBean {
    private String retCode;
    private String message;
    /**
     * Stays null when the reply carries no result.
     */
    private Result result;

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

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    /**
     * Declared static, so it can be created without a StockDetailBean instance. count and list are
     * set separately, and nothing keeps count equal to list.size().
     */
    public static class Result {
        private int count;
        private ArrayList<StockDetailInfo> list;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public ArrayList<StockDetailInfo> getList() {
            return list;
        }

        public void setList(ArrayList<StockDetailInfo> list) {
            this.list = list;
        }

    }

}
