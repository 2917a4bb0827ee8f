/*
 * Pairs a salary month string with an int company id. The id reads 0 if it is never set.
 */
package com.jalmenex.project.params;

public class SalaryMonth {
    String salaryMonth;
    int companyId;

    public String getSalaryMonth() {
        return salaryMonth;
    }

    public int getCompanyId() {
        return companyId;
    }


    public void setSalaryMonth(String salaryMonth) {
        this.salaryMonth = salaryMonth;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }
}
