/*
 * Holds a list of HesuanInfo entries plus an int count and currentPage, both 0 until set. The list
 * field is reached through getHesuanlist and setHesuanlist, so its bean property name, hesuanlist,
 * differs from the field name list.
 */
package com.jalmenex.project.bean;

import java.util.ArrayList;

public class YesHesuanlistinfo {

    private ArrayList<HesuanInfo> list;
    private int count;
    private int currentPage;
    public ArrayList<HesuanInfo> getHesuanlist() {
        return list;
    }

    public int getCount() {
        return count;
    }

    public int getCurrentPage() {
        return currentPage;
    }


    public void setHesuanlist(ArrayList<HesuanInfo> hesuanlist) {
        this.list = hesuanlist;
    }

    public void setCount(int count) {

            this.count = count;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }
}
