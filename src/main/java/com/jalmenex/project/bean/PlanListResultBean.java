/*
 * Wraps a retCode and message envelope around a Result holding a count and a page of plans.
 */
package com.jalmenex.project.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One page of a project's plans.
 */
public class PlanListResultBean implements Serializable {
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

    public static class Result implements Serializable {
        /**
         * count is stored apart from list and is not computed from it, so the two can differ.
         */
        private int count;
        /**
         * list holds full PlanDetailResult objects, not PlanListResultInfo, so each item also
         * carries its status records.
         */
        private ArrayList<PlanDetailResult> list;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public ArrayList<PlanDetailResult> getList() {
            return list;
        }

        public void setList(ArrayList<PlanDetailResult> list) {
            this.list = list;
        }
    }
}
