/*
 * Pairs one user id with a list of AppSortProInfo entries, and AllSortBean holds a list of these.
 * The list is stored and returned by reference, not copied.
 */
package com.jalmenex.project.bean;

import java.util.ArrayList;

public class AppSortBean {

    private String userId;
    private ArrayList<AppSortProInfo> sortInfo;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public ArrayList<AppSortProInfo> getSortInfo() {
        return sortInfo;
    }

    public void setSortInfo(ArrayList<AppSortProInfo> sortInfo) {
        this.sortInfo = sortInfo;
    }

    /**
     * The user id is wrapped in single quotes and the list prints through its elements' toString;
     * null fields print as null.
     */
    @Override
    public String toString() {
        return "AppSortBean{" +
                "userId='" + userId + '\'' +
                ", sortInfo=" + sortInfo +
                '}';
    }
}
