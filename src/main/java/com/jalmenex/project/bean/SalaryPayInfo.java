/*
 * Keeps one worker's wage totals (salary, unpaid and sum paid) together with the details of a
 * single temporary payment: amount, date and the payer, payee and receipt images. It only carries
 * state. Each accessor reads or writes one field with no check or conversion, so every amount
 * arrives and leaves as the text it was given. ShiftWorkInfo_Result wraps one instance as its
 * payload, and because the class is Serializable an instance can be written whole with Java
 * serialization.
 */
package com.jalmenex.project.bean;

import java.io.Serializable;

/**
 * What a worker has earned and drawn, and one payment's details.
 */
public class SalaryPayInfo implements Serializable {
    /**
     * A boxed Long, so it stays null when no id is given, and unboxing it into a long then throws
     * NullPointerException.
     */
    private Long workerId;
    /**
     * A primitive int, so a missing value reads as 0, which cannot be told apart from a real 0.
     */
    private int groupId;
    private String temporarySalaryNo;
    private String workerName;
    private String groupName;
    private String leaderName;
    private String projLeaderName;
    /**
     * The money values from here to payMoney are strings, so this class does no rounding or
     * parsing. Callers that add or compare them must parse them first, and an empty or non-numeric
     * value fails at that point, not here.
     */
    private String salary;
    private String notPaySalary;
    private String sumPayMoney;
    private String paySalary;
    private String payMoney;
    private String payDate;
    /**
     * The three image fields hold whatever string is supplied; nothing here checks or loads them.
     */
    private String payerImg;
    private String payeeImg;
    private String receiptImg;

    public Long getWorkerId() {
        return workerId;
    }

    public void setWorkerId(Long workerId) {
        this.workerId = workerId;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public String getTemporarySalaryNo() {
        return temporarySalaryNo;
    }

    public void setTemporarySalaryNo(String temporarySalaryNo) {
        this.temporarySalaryNo = temporarySalaryNo;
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

    public String getLeaderName() {
        return leaderName;
    }

    public void setLeaderName(String leaderName) {
        this.leaderName = leaderName;
    }

    public String getProjLeaderName() {
        return projLeaderName;
    }

    public void setProjLeaderName(String projLeaderName) {
        this.projLeaderName = projLeaderName;
    }

    public String getSalary() {
        return salary;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    public String getNotPaySalary() {
        return notPaySalary;
    }

    public void setNotPaySalary(String notPaySalary) {
        this.notPaySalary = notPaySalary;
    }

    public String getSumPayMoney() {
        return sumPayMoney;
    }

    public void setSumPayMoney(String sumPayMoney) {
        this.sumPayMoney = sumPayMoney;
    }

    public String getPaySalary() {
        return paySalary;
    }

    public void setPaySalary(String paySalary) {
        this.paySalary = paySalary;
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

    public String getPayerImg() {
        return payerImg;
    }

    public void setPayerImg(String payerImg) {
        this.payerImg = payerImg;
    }

    public String getPayeeImg() {
        return payeeImg;
    }

    public void setPayeeImg(String payeeImg) {
        this.payeeImg = payeeImg;
    }

    public String getReceiptImg() {
        return receiptImg;
    }

    public void setReceiptImg(String receiptImg) {
        this.receiptImg = receiptImg;
    }
}
