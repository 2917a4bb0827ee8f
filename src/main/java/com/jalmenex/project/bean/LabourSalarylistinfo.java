/*
 * Holds one month's pay row: unit salary, month salary, salary month, amount paid and shifts
 * worked, all kept as text with plain getters and setters.
 */
package com.jalmenex.project.bean;

import java.io.Serializable;
import java.util.List;
import java.util.ArrayList;
import java.util.Map;
import com.jalmenex.project.bean.accountbean.*;
import com.jalmenex.project.bean.guize.*;
import com.jalmenex.project.bean.wangri.*;
import com.jalmenex.project.bean.personmonth.*;
import com.jalmenex.project.bean.persionbean.*;
import com.jalmenex.project.bean.dateaccountbean.*;

/** Reply or request shape of the labour part, as the screens read and Gson fills it. */
public class LabourSalarylistinfo implements Serializable {
    /**
     * Every figure here is text, unlike the double totals in LabourSalaryInfo, so summing rows
     * means parsing each value and handling null or blank ones.
     */
    private String unitSalary;
    private String monthSalary;
    /**
     * salaryMonth is text with no format checked, so sorting rows by it gives text order, which
     * matches month order only if the sent format sorts that way.
     */
    private String salaryMonth;
    private String totalPaid;
    private String workShifts;

    public String getUnitSalary() {
        return unitSalary;
    }

    public void setUnitSalary(String unitSalary) {
        this.unitSalary = unitSalary;
    }

    public String getMonthSalary() {
        return monthSalary;
    }

    public void setMonthSalary(String monthSalary) {
        this.monthSalary = monthSalary;
    }

    public String getSalaryMonth() {
        return salaryMonth;
    }

    public void setSalaryMonth(String salaryMonth) {
        this.salaryMonth = salaryMonth;
    }

    public String getTotalPaid() {
        return totalPaid;
    }

    public void setTotalPaid(String totalPaid) {
        this.totalPaid = totalPaid;
    }

    public String getWorkShifts() {
        return workShifts;
    }

    public void setWorkShifts(String workShifts) {
        this.workShifts = workShifts;
    }
}
