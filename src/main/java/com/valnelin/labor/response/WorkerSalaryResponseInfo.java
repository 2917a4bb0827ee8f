/*
 * Wraps the list of WorkerSalaryInfo entries. The list is stored and returned by reference and is
 * null until set.
 */
package com.valnelin.labor.response;

import java.util.List;

public class WorkerSalaryResponseInfo {
    private List<WorkerSalaryInfo> workerSalaryList;

    public List<WorkerSalaryInfo> getWorkerSalaryList() {
        return workerSalaryList;
    }

    public void setWorkerSalaryList(List<WorkerSalaryInfo> workerSalaryList) {
        this.workerSalaryList = workerSalaryList;
    }
}
