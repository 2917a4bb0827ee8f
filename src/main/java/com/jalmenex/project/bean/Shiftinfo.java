/*
 * One row of the payment list: the payment id, the worker's id and name, the group name, the
 * amount and the date, each set and read through a plain accessor.
 */
package com.jalmenex.project.bean;

import java.io.Serializable;

/**
 * One temporary wage payment in the list.
 */
public class Shiftinfo implements Serializable {
    /**
     * id and workerId are boxed Longs, so each is null when absent. The row's own id is kept apart
     * from the worker's id.
     */
    private Long id;
    private Long workerId;
    private String workerName;
    private String groupName;
    /**
     * The amount and date are strings, so they are shown or compared as text unless the caller
     * parses them.
     */
    private String payMoney;
    private String payDate;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getWorkerId() {
        return workerId;
    }

    public void setWorkerId(Long workerId) {
        this.workerId = workerId;
    }

    public String getWorkerName() {
        return workerName;
    }

    public void setWorkerName(String workerName) {
        this.workerName = workerName;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(String payMoney) {
        this.payMoney = payMoney;
    }

    public String getPayDate() {
        return payDate;
    }

    public void setPayDate(String payDate) {
        this.payDate = payDate;
    }
}
