/*
 * Plain holder for four string values (workerId, checkWorkShifts, monthSalary and otherFee)
 * exposed through getters and setters, with no validation or conversion.
 */
package com.jalmenex.project.activities.workplatform.labour;

public class SuccessforInfo {

     private String workerId;//另一个人员Id

     private String checkWorkShifts;//考勤工天

     /**
      * Every value here, the salary and fee included, is held as text, so any parsing to a number
      * happens outside this class.
      */
     private String monthSalary;//月工资标准

     private String otherFee;//其他费用

    public String getWorkerId() {
        return workerId;
    }

    public void setWorkerId(String workerId) {
        this.workerId = workerId;
    }

    public String getOtherFee() {
        return otherFee;
    }

    public void setOtherFee(String otherFee) {
        this.otherFee = otherFee;
    }

    public String getMonthSalary() {
        return monthSalary;
    }

    public void setMonthSalary(String monthSalary) {
        this.monthSalary = monthSalary;
    }

    public String getCheckWorkShifts() {
        return checkWorkShifts;
    }

    public void setCheckWorkShifts(String checkWorkShifts) {
        this.checkWorkShifts = checkWorkShifts;
    }
}
