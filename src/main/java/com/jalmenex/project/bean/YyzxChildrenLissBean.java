/*
 * Stores one user's module order for one project: projId and userId say whose order it is, and the
 * order of the SortAppBean entries in result is the order itself. The getter returns the stored
 * list, so reordering it in place changes the bean.
 */
package com.jalmenex.project.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The module order one user keeps for one project (stored in role.txt).
 */
public class YyzxChildrenLissBean implements Serializable {
    private String projId;
    private String userId;
    /**
     * List position is the order; moving an entry from index 3 to index 0 puts it first.
     */
    private ArrayList<SortAppBean> result;

    public String getProjId() {
        return projId;
    }

    public void setProjId(String projId) {
        this.projId = projId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public ArrayList<SortAppBean> getResult() {
        return result;
    }

    public void setResult(ArrayList<SortAppBean> result) {
        this.result = result;
    }
}
