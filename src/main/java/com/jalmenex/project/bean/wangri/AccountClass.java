/*
 * Serializable holder for five int totals and two double sums, exposed through plain getters and
 * setters with no checks or derived values.
 */
package com.jalmenex.project.bean.wangri;

import java.io.Serializable;

public class AccountClass implements Serializable {
    /**
     * The int totals read as 0 until set; nothing here keeps allCount consistent with the other
     * counts.
     */
    private int absentDaysCount;
    private int  absentTimesCount;
    private int  allCount;
    private int  earlyCount;
    private int  lateCount;
    /**
     * The double sums start at 0.0 and are stored as given, so any rounding or formatting for
     * display happens outside this class.
     */
    private double   sumSalary;
    /**
     * A primitive double, so a null Double such as an unset MonthPeopleInfo workShiftsRevise must
     * be converted before it can be stored here.
     */
    private double sumWorkShiftsRevise;

    public double getSumSalary() {
        return sumSalary;
    }

    public void setSumSalary(double sumSalary) {
        this.sumSalary = sumSalary;
    }

    public double getSumWorkShiftsRevise() {
        return sumWorkShiftsRevise;
    }

    public void setSumWorkShiftsRevise(double sumWorkShiftsRevise) {
        this.sumWorkShiftsRevise = sumWorkShiftsRevise;
    }

    public int getEarlyCount() {
        return earlyCount;
    }

    public void setEarlyCount(int earlyCount) {
        this.earlyCount = earlyCount;
    }

    public int getAbsentDaysCount() {
        return absentDaysCount;
    }

    public void setAbsentDaysCount(int absentDaysCount) {
        this.absentDaysCount = absentDaysCount;
    }

    public int getLateCount() {
        return lateCount;
    }

    public void setLateCount(int lateCount) {
        this.lateCount = lateCount;
    }

    public int getAllCount() {
        return allCount;
    }

    public void setAllCount(int allCount) {
        this.allCount = allCount;
    }

    public int getAbsentTimesCount() {
        return absentTimesCount;
    }

    public void setAbsentTimesCount(int absentTimesCount) {
        this.absentTimesCount = absentTimesCount;
    }


}
