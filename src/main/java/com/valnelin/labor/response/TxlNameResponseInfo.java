/*
 * Pairs a projCount int with a list of TxlNameInfo entries. projCount is set on its own and is not
 * derived from the list size, and the list is null until set.
 */
package com.valnelin.labor.response;

import java.util.List;

public class TxlNameResponseInfo {
    private int projCount;
    private List<TxlNameInfo> groupWorkerList;

    public int getProjCount() {
        return projCount;
    }

    public void setProjCount(int projCount) {
        this.projCount = projCount;
    }

    public List<TxlNameInfo> getGroupWorkerList() {
        return groupWorkerList;
    }

    public void setGroupWorkerList(List<TxlNameInfo> groupWorkerList) {
        this.groupWorkerList = groupWorkerList;
    }
}
