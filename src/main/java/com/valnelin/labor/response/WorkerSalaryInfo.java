/*
 * Holds one worker's salary amounts and day counts for a single reportDate. Every member is a
 * plain getter/setter pair, and no field is derived from another.
 */
package com.valnelin.labor.response;

public class WorkerSalaryInfo {
    /**
     * All six amounts and day counts are boxed Doubles, so each can be null and must be checked
     * before unboxing. The day counts can hold fractions, for example 0.5.
     */
    private Double monthSalary;// 工资
    private Double monthPaid;// 已发
    private Double monthUnbilled;
    private Double workDay;
    private Double vouchDay;
    private Double overtimeDay;
    /**
     * reportDate is a raw String; no date format is enforced.
     */
    private String reportDate;

    public String getReportDate() {
        return reportDate;
    }

    public void setReportDate(String reportDate) {
        this.reportDate = reportDate;
    }

    public Double getOvertimeDay() {
        return overtimeDay;
    }

    public void setOvertimeDay(Double overtimeDay) {
        this.overtimeDay = overtimeDay;
    }

    public Double getVouchDay() {
        return vouchDay;
    }

    public void setVouchDay(Double vouchDay) {
        this.vouchDay = vouchDay;
    }

    public Double getWorkDay() {
        return workDay;
    }

    public void setWorkDay(Double workDay) {
        this.workDay = workDay;
    }

    public Double getMonthSalary() {
        return monthSalary;
    }

    public void setMonthSalary(Double monthSalary) {
        this.monthSalary = monthSalary;
    }

    public Double getMonthPaid() {
        return monthPaid;
    }

    public void setMonthPaid(Double monthPaid) {
        this.monthPaid = monthPaid;
    }

    public Double getMonthUnbilled() {
        return monthUnbilled;
    }

    public void setMonthUnbilled(Double monthUnbilled) {
        this.monthUnbilled = monthUnbilled;
    }
}
