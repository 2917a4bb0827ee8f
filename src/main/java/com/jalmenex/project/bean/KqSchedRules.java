/*
 * Describes one time-slot rule of a schedule. It holds the isCheckIn and isCheckOut values, the
 * early and late check times, work start and end, an isInterday value, a sort order, a numerator
 * and a denominator, and overtime settings. Times and the isCheck values are text, while
 * isInterday, sort and the type fields are int, which read as 0 when never set.
 */
package com.jalmenex.project.bean;

public class KqSchedRules {
    private String remarks;
    private String isCheckIn;
    private String earlyCheckTime;
    private String workStartTime;
    private String isCheckOut;
    private String lateCheckTime;
    private String workEndTime;
    /**
     * An int rather than a boolean, so any value can be stored; nothing here limits it to 0 or 1.
     */
    private int isInterday;
    /**
     * Nothing here sorts rules by it or rejects duplicate values.
     */
    private int sort;
    /**
     * Numerator and denominator are kept as separate strings, and no division happens here, so a
     * reader must parse both and guard against a denominator of "0".
     */
    private String numerator;
    private String denominator;
    // 规则时段类型:1.指定 2.自定义
    private int timeType;
    // 弹性加班计算类型:指定时长 或 自由时长
    private int elasticOvertimeType;
    /**
     * A plain int, 0 unless set; nothing here checks it against elasticOvertimeType.
     */
    private int elasticOvertimeFixedTime;

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getIsCheckIn() {
        return isCheckIn;
    }

    public void setIsCheckIn(String isCheckIn) {
        this.isCheckIn = isCheckIn;
    }

    public String getEarlyCheckTime() {
        return earlyCheckTime;
    }

    public void setEarlyCheckTime(String earlyCheckTime) {
        this.earlyCheckTime = earlyCheckTime;
    }

    public String getWorkStartTime() {
        return workStartTime;
    }

    public void setWorkStartTime(String workStartTime) {
        this.workStartTime = workStartTime;
    }

    public String getIsCheckOut() {
        return isCheckOut;
    }

    public void setIsCheckOut(String isCheckOut) {
        this.isCheckOut = isCheckOut;
    }

    public String getLateCheckTime() {
        return lateCheckTime;
    }

    public void setLateCheckTime(String lateCheckTime) {
        this.lateCheckTime = lateCheckTime;
    }

    public String getWorkEndTime() {
        return workEndTime;
    }

    public void setWorkEndTime(String workEndTime) {
        this.workEndTime = workEndTime;
    }

    public int getIsInterday() {
        return isInterday;
    }

    public void setIsInterday(int isInterday) {
        this.isInterday = isInterday;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getNumerator() {
        return numerator;
    }

    public void setNumerator(String numerator) {
        this.numerator = numerator;
    }

    public String getDenominator() {
        return denominator;
    }

    public void setDenominator(String denominator) {
        this.denominator = denominator;
    }

    public int getTimeType() {
        return timeType;
    }

    public void setTimeType(int timeType) {
        this.timeType = timeType;
    }

    public int getElasticOvertimeType() {
        return elasticOvertimeType;
    }

    public void setElasticOvertimeType(int elasticOvertimeType) {
        this.elasticOvertimeType = elasticOvertimeType;
    }

    public int getElasticOvertimeFixedTime() {
        return elasticOvertimeFixedTime;
    }

    public void setElasticOvertimeFixedTime(int elasticOvertimeFixedTime) {
        this.elasticOvertimeFixedTime = elasticOvertimeFixedTime;
    }
}
