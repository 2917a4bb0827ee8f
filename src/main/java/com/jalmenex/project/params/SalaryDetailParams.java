/*
 * Names a worker group and a salary month, both as strings, for a salary detail request.
 */
package com.jalmenex.project.params;

public class SalaryDetailParams {
    private String workerGroupId;
    /**
     * The month string is stored as given, and no format is checked here.
     */
    private String salaryMonth;

    public String getWorkerGroupId() {
        return workerGroupId;
    }

    public void setWorkerGroupId(String workerGroupId) {
        this.workerGroupId = workerGroupId;
    }

    public String getSalaryMonth() {
        return salaryMonth;
    }

    public void setSalaryMonth(String salaryMonth) {
        this.salaryMonth = salaryMonth;
    }
}
