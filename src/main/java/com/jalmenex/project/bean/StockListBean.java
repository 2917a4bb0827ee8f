/*
 * Wraps retCode and message with a nested Result that holds the page of StockListInfo items and
 * the count.
 */
package com.jalmenex.project.bean;

import java.util.ArrayList;

/**
 * Reply of a stock list or stock search: one page and the total count.
 */
public class StockListBean {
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
     * Declared static, so it can be created on its own. count and list are filled independently,
     * and the list may be null even when count is set.
     */
    public static class Result {
        private int count;
        private ArrayList<StockListInfo> list;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public ArrayList<StockListInfo> getList() {
            return list;
        }

        public void setList(ArrayList<StockListInfo> list) {
            this.list = list;
        }

    }

}
