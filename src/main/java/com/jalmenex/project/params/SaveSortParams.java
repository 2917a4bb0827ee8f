/*
 * Wraps an ordered list of module sort entries. The list passes through its getter and setter as
 * the same reference, so its order is the order the caller built.
 */
package com.jalmenex.project.params;

import com.jalmenex.project.bean.SaveSortBean;

import java.util.ArrayList;

public class SaveSortParams {

    private ArrayList<SaveSortBean> moduleArrays;

    public ArrayList<SaveSortBean> getModuleArrays() {
        return moduleArrays;
    }

    public void setModuleArrays(ArrayList<SaveSortBean> moduleArrays) {
        this.moduleArrays = moduleArrays;
    }


}
