/*
 * Wraps one page of the stock-in or stock-out list: return code, message and a result that holds
 * the total count, the total amount and that page's InOutListInfo entries.
 */
package com.jalmenex.project.bean;

import java.util.ArrayList;

/**
 * Reply of the stock-in or stock-out list: one page, the total count and the total amount.
 */
public class InOutListBean {
    private String retCode;
    private String message;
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
     * Neither this nested class nor its holder is Serializable, though its InOutListInfo entries
     * are.
     */
    public static class Result {
        /**
         * count is the total across all pages, while list holds one page, so list.size() can be
         * smaller than count; a missing key leaves it at 0.
         */
        private int count;
        /**
         * The total amount is text here, while each InOutListInfo stores its amount as a double.
         */
        private String amount;
        private ArrayList<InOutListInfo> list;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public ArrayList<InOutListInfo> getList() {
            return list;
        }

        public void setList(ArrayList<InOutListInfo> list) {
            this.list = list;
        }

    }

}
