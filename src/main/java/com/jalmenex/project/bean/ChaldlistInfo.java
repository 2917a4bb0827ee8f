/*
 * Carries one worker's pay and attendance figures: an id, name, number, job and leader flag, a
 * unit rate, and running totals for hours, shifts, salary, payments and dividends. Every amount is
 * stored as set and no field is computed from another, so totals such as unpaid salary must be
 * kept consistent by whoever fills them. Most Double fields start at 0.0, so reading them into
 * double does not throw until a setter stores null.
 */
package com.jalmenex.project.bean;

import java.io.Serializable;

public class ChaldlistInfo implements Serializable {

    /**
     * This is a primitive int, so it reads 0 until set.
     */
    private int workerId;
    private String workerName;
    /**
     * Held as a string while the totals are Doubles, so any arithmetic must parse it first.
     */
    private String unitSalary;//单价
    private Double workHour=0.0;//总工时
    private Double workShifts=0.0;//总班次
    private Double totalSalary=0.0;//累计工资
    private Double totalPaid=0.0;//累计支付
    private Double monthSalary=0.0;//本月工资
    private Double monthPaid=0.0;//本月支付
    private Double monthUnbilled=0.0;//本月未计
    /**
     * Unlike its neighbours, this Double has no initializer. It starts null, and unboxing it
     * before setPayMoney throws NullPointerException.
     */
    private Double payMoney;//支付的金额
    private Double notPaidSalary=0.0;//未结算工资
    private Double accumulatedDividend=0.0;//累计分红

    private String workerNo;
    private String workerJob;
    /**
     * Defaults to the string 0, so a worker carries that flag value until setLeaderFlag is called.
     */
    private String leaderFlag="0";
    /**
     * This is a String, separate from the Double workShifts; nothing here keeps the two in step.
     */
    private String checkWorkShifts;

    public void setWorkerId(int workerId) {
        this.workerId = workerId;
    }

    public Double getNotPaidSalary() {
        return notPaidSalary;
    }

    public void setNotPaidSalary(Double notPaidSalary) {
        this.notPaidSalary = notPaidSalary;
    }

    public Double getAccumulatedDividend() {
        return accumulatedDividend;
    }

    public void setAccumulatedDividend(Double accumulatedDividend) {
        this.accumulatedDividend = accumulatedDividend;
    }

    public Double getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(Double payMoney) {
        this.payMoney = payMoney;
    }

    public Double getMonthUnbilled() {
        return monthUnbilled;
    }

    public void setMonthUnbilled(Double monthUnbilled) {
        this.monthUnbilled = monthUnbilled;
    }

    public void setWorkerName(String workerName) {
        this.workerName = workerName;
    }

    public void setUnitSalary(String unitSalary) {
        this.unitSalary = unitSalary;
    }

    /**
     * Accepts null, which replaces the 0.0 default, so later getters can return null.
     */
    public void setWorkHour(Double workHour) {
        this.workHour = workHour;
    }

    public void setWorkShifts(Double workShifts) {
        this.workShifts = workShifts;
    }

    public void setTotalSalary(Double totalSalary) {
        this.totalSalary = totalSalary;
    }

    public void setTotalPaid(Double totalPaid) {
        this.totalPaid = totalPaid;
    }

    public void setMonthSalary(Double monthSalary) {
        this.monthSalary = monthSalary;
    }

    public int getWorkerId() {
        return workerId;
    }

    public Double getMonthPaid() {
        return monthPaid;
    }

    public String getWorkerName() {
        return workerName;
    }

    public String getUnitSalary() {
        return unitSalary;
    }

    public Double getWorkHour() {
        return workHour;
    }

    public Double getWorkShifts() {
        return workShifts;
    }

    public Double getTotalSalary() {
        return totalSalary;
    }

    public Double getTotalPaid() {
        return totalPaid;
    }

    public Double getMonthSalary() {
        return monthSalary;
    }

    public void setMonthPaid(Double monthPaid) {
        this.monthPaid = monthPaid;
    }

    public String getWorkerNo() {
        return workerNo;
    }

    public void setWorkerNo(String workerNo) {
        this.workerNo = workerNo;
    }

    public String getWorkerJob() {
        return workerJob;
    }

    public void setWorkerJob(String workerJob) {
        this.workerJob = workerJob;
    }

    public String getLeaderFlag() {
        return leaderFlag;
    }

    public void setLeaderFlag(String leaderFlag) {
        this.leaderFlag = leaderFlag;
    }

    public String getCheckWorkShifts() {
        return checkWorkShifts;
    }

    public void setCheckWorkShifts(String checkWorkShifts) {
        this.checkWorkShifts = checkWorkShifts;
    }

    /**
     * Lists the identity fields, rate, hours, shifts, salary and paid totals, workerNo, workerJob
     * and leaderFlag. The fields monthUnbilled, payMoney, notPaidSalary, accumulatedDividend and
     * checkWorkShifts are not printed.
     */
    @Override
    public String toString() {
        return "ChaldlistInfo{" +
                "workerId=" + workerId +
                ", workerName='" + workerName + '\'' +
                ", unitSalary='" + unitSalary + '\'' +
                ", workHour=" + workHour +
                ", workShifts=" + workShifts +
                ", totalSalary=" + totalSalary +
                ", totalPaid=" + totalPaid +
                ", monthSalary=" + monthSalary +
                ", monthPaid=" + monthPaid +
                ", workerNo='" + workerNo + '\'' +
                ", workerJob='" + workerJob + '\'' +
                ", leaderFlag='" + leaderFlag + '\'' +
                '}';
    }
}
