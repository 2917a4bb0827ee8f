/*
 * Wraps one page of project entries together with totals for each status. The outer bean adds a
 * single result field to what CommonResultBean carries, and the nested ProjectListResult holds the
 * page list and the counts.
 */
package com.jalmenex.project.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One page of projects with the counts of each status.
 */
public class ProjectListResultBean extends CommonResultBean {
    private ProjectListResult result;

    public ProjectListResult getResult() {
        return result;
    }

    public void setResult(ProjectListResult result) {
        this.result = result;
    }

    public static class ProjectListResult implements Serializable {
        /**
         * count is an int, while the per-status totals below are strings, so a caller needing
         * arithmetic on those totals must first handle null and then parse them.
         */
        private int count;
        private String ongoingNum;
        private String unconfirmedNum;
        private String endNum;
        private String useNum;
        private String reNum;
        /**
         * Holds the page's entries as an ArrayList; the setter accepts only an ArrayList or null,
         * and null means no list was set.
         */
        private ArrayList<ProjectListInfoBean> list;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public String getOngoingNum() {
            return ongoingNum;
        }

        public void setOngoingNum(String ongoingNum) {
            this.ongoingNum = ongoingNum;
        }

        public String getUnconfirmedNum() {
            return unconfirmedNum;
        }

        public void setUnconfirmedNum(String unconfirmedNum) {
            this.unconfirmedNum = unconfirmedNum;
        }

        public String getEndNum() {
            return endNum;
        }

        public void setEndNum(String endNum) {
            this.endNum = endNum;
        }

        public String getUseNum() {
            return useNum;
        }

        public void setUseNum(String useNum) {
            this.useNum = useNum;
        }

        public String getReNum() {
            return reNum;
        }

        public void setReNum(String reNum) {
            this.reNum = reNum;
        }

        public ArrayList<ProjectListInfoBean> getList() {
            return list;
        }

        public void setList(ArrayList<ProjectListInfoBean> list) {
            this.list = list;
        }
    }
}
