/*
 * Wraps one ArrayList of SortAppBean with accessors.
 */
package com.jalmenex.project.bean;

import java.util.ArrayList;

public class  YyzxBean{

    private ArrayList<SortAppBean> result;

    /**
     * Declaring this constructor removes Java's implicit no-argument one, so every instance must
     * be built with a list, which may be null.
     */
    public YyzxBean(ArrayList<SortAppBean> result) {
        this.result = result;
    }

    public ArrayList<SortAppBean> getResult() {
        return result;
    }

    public void setResult(ArrayList<SortAppBean> result) {
        this.result = result;
    }
}
