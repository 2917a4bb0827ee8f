/*
 * Each of the four fields is read and written through a plain accessor, with no checks.
 */
package com.jalmenex.project.bean;

/**
 * Body of the leave settlement (离场结算): the worker, the group, the departure photo and the
 * entry and exit files.
 */
public class SaveLeaveSettleBean {

    /**
     * Worker and group ids are strings here, while SalaryPayInfo keeps the worker id as a Long, so
     * callers must convert when they move an id between the two.
     */
    private String workerId;
    private String workerGroupId;
    private String departureImg;
    /**
     * Null until set. SaveLeaveSettleInfo's constructor takes the entry file first and the out
     * file second, so swapping the arguments swaps the files with no error.
     */
    private SaveLeaveSettleInfo kqWorkerInfoEntryexitFile;

    public String getWorkerId() {
        return workerId;
    }

    public void setWorkerId(String workerId) {
        this.workerId = workerId;
    }

    public String getWorkerGroupId() {
        return workerGroupId;
    }

    public void setWorkerGroupId(String workerGroupId) {
        this.workerGroupId = workerGroupId;
    }

    public String getDepartureImg() {
        return departureImg;
    }

    public void setDepartureImg(String departureImg) {
        this.departureImg = departureImg;
    }

    public SaveLeaveSettleInfo getKqWorkerInfoEntryexitFile() {
        return kqWorkerInfoEntryexitFile;
    }

    public void setKqWorkerInfoEntryexitFile(SaveLeaveSettleInfo kqWorkerInfoEntryexitFile) {
        this.kqWorkerInfoEntryexitFile = kqWorkerInfoEntryexitFile;
    }
}
