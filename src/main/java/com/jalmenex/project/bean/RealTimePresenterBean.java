/*
 * Holds one page of site attendance entries and their count. Each entry is a nested ListBean with
 * five strings, so times, for example, stays text and must be parsed before any arithmetic.
 */
package com.jalmenex.project.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One page of the workers present on site (or reported absent) and their total.
 */
public class RealTimePresenterBean implements Serializable {
    /**
     * An int that reads 0 until set; it is kept apart from list and not taken from the list's
     * size.
     */
    private int count;
    private java.util.List<ListBean> list;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public java.util.List<ListBean> getList() {
        return list;
    }

    public void setList(java.util.List<ListBean> list) {
        this.list = list;
    }

    /**
     * Static nested, so entries can be built without an outer bean; showFace and times are stored
     * exactly as given.
     */
    public static class ListBean implements Serializable {
        private String name;
        private String groupName;
        private String job;
        private String showFace;
        private String times;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getGroupName() {
            return groupName;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public String getJob() {
            return job;
        }

        public void setJob(String job) {
            this.job = job;
        }

        public String getShowFace() {
            return showFace;
        }

        public void setShowFace(String showFace) {
            this.showFace = showFace;
        }

        public String getTimes() {
            return times;
        }

        public void setTimes(String times) {
            this.times = times;
        }
    }
}
