/*
 * Wraps a retCode and message envelope around a Result holding a page of NoticeReadRecordInfo
 * items, a count and two read counters.
 */
package com.jalmenex.project.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One page of a notice's read (or unread) records with both counts.
 */
public class NoticeReadRecordBean implements Serializable {
    private String retCode;
    private String message;
    /**
     * Null until set, so callers must check it before reading any counter or the list.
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

    public static class Result implements Serializable {
        /**
         * count is not derived from list, so it can differ from list.size().
         */
        private int count;
        /**
         * Declared as ArrayList; getList returns the stored object, so changes through it alter
         * this bean.
         */
        private ArrayList<NoticeReadRecordInfo> list;
        /**
         * readNum and unReadNum are ints here, while NoticeResultInfo holds its readNum and
         * unReadNum as Strings, so moving values between the two needs a conversion, for example
         * Integer.parseInt on the String side.
         */
        private int readNum;
        private int unReadNum;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public ArrayList<NoticeReadRecordInfo> getList() {
            return list;
        }

        public void setList(ArrayList<NoticeReadRecordInfo> list) {
            this.list = list;
        }

        public int getReadNum() {
            return readNum;
        }

        public void setReadNum(int readNum) {
            this.readNum = readNum;
        }

        public int getUnReadNum() {
            return unReadNum;
        }

        public void setUnReadNum(int unReadNum) {
            this.unReadNum = unReadNum;
        }
    }
}
