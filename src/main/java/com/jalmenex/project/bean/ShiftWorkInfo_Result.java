/*
 * Adds one SalaryPayInfo payload to the shared reply fields of CommonResultBean; it is null when
 * the reply carries none.
 */
package com.jalmenex.project.bean;

public class ShiftWorkInfo_Result extends CommonResultBean {
    private SalaryPayInfo salaryPayInfo;

    public SalaryPayInfo getSalaryPayInfo() {
        return salaryPayInfo;
    }

    public void setSalaryPayInfo(SalaryPayInfo salaryPayInfo) {
        this.salaryPayInfo = salaryPayInfo;
    }
}
