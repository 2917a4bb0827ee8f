/*
 * Wraps one ArrayList of StuffTypeParentInfo with an accessor pair; the list stays null until set.
 */
package com.jalmenex.project.bean;

import java.util.ArrayList;

public class StuffTypeResult {
    private ArrayList<StuffTypeParentInfo> list;

    public ArrayList<StuffTypeParentInfo> getList() {
        return list;
    }

    public void setList(ArrayList<StuffTypeParentInfo> list) {
        this.list = list;
    }
}
