/*
 * Pairs a count with a list of ProjListResponseInfo items. The two are set separately, so count
 * need not equal the list's size, and an unset list is null rather than empty.
 */
package com.valnelin.labor.response;

import java.util.List;

/**
 * One page of the worker's projects.
 */
public class ProjListResponseBean {
    private int count;
    private List<ProjListResponseInfo> projList;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<ProjListResponseInfo> getProjList() {
        return projList;
    }

    public void setProjList(List<ProjListResponseInfo> projList) {
        this.projList = projList;
    }
}
