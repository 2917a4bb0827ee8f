/*
 * Carries a salary confirmation: report id, paid rate, a list of raw maps for paid items, worker
 * id and monthly pay. The accessor names differ from the fields: getReportid, getList, getWorkid
 * and getMonthpaid read reportId, paidList, workerId and monthPaid.
 */
package com.jalmenex.project.params;

import java.util.HashMap;
import java.util.List;

public class SalaryConfirm {
    int reportId;
    /**
     * Rate and month pay are boxed Double, so either can be null when unset, while the int ids
     * default to 0.
     */
    Double paidRate;
    /**
     * Paid items are untyped HashMaps, so their keys and value types are fixed only by the code
     * that fills them.
     */
    List<HashMap> paidList;
    int workerId;
    Double monthPaid;

    public int getReportid() {
        return reportId;
    }

    public Double getPaidRate() {
        return paidRate;
    }

    public List<HashMap> getList() {
        return paidList;
    }

    public int getWorkid() {
        return workerId;
    }

    public Double getMonthpaid() {
        return monthPaid;
    }

    public void setReportid(int reportId) {
        this.reportId = reportId;
    }

    public void setPaidRate(Double paidRate) {
        this.paidRate = paidRate;
    }

    public void setList(List<HashMap> paidList) {
        this.paidList = paidList;
    }

    public void setWorkid(int workerId) {
        this.workerId = workerId;
    }

    public void setMonthpaid(Double monthPaid) {
        this.monthPaid = monthPaid;
    }


}
