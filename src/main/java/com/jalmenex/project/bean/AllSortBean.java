/*
 * Wraps a list of AppSortBean entries. The setter keeps the caller's list and the getter returns
 * that same list, so edits on either side are shared.
 */
package com.jalmenex.project.bean;

import java.util.ArrayList;

public class AllSortBean {
    private ArrayList<AppSortBean> allAppSortBean;

    public ArrayList<AppSortBean> getAllAppSortBean() {
        return allAppSortBean;
    }

    public void setAllAppSortBean(ArrayList<AppSortBean> allAppSortBean) {
        this.allAppSortBean = allAppSortBean;
    }

    /**
     * Each element prints through AppSortBean.toString, and a null list prints as null.
     */
    @Override
    public String toString() {
        return "AllSortBean{" +
                "allAppSortBean=" + allAppSortBean +
                '}';
    }
}
