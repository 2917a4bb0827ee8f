/*
 * Holds one page of task, quality or safety records: retCode and message describe the reply, and
 * the nested Result carries count and the list. Result.count is stored apart from list.size(), and
 * nothing here ties them together, so the two can differ.
 */
package com.jalmenex.project.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One page of tasks (or quality or safety records).
 */
public class TaskListResultBean implements Serializable {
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
     * Static, so it can be created without an enclosing TaskListResultBean, which reflection-based
     * filling requires.
     */
    public static class Result implements Serializable {
        /**
         * 0 when absent; not derived from list.
         */
        private int count;
        private ArrayList<TaskListResultInfo> list;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public ArrayList<TaskListResultInfo> getList() {
            return list;
        }

        public void setList(ArrayList<TaskListResultInfo> list) {
            this.list = list;
        }
    }
}
