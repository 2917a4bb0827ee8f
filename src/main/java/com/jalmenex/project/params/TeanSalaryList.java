/*
 * Names a worker group by int id and a salary month by string.
 */
package com.jalmenex.project.params;

public class TeanSalaryList {
    int workerGroupId;
    /**
     * This field is reached through getMonth and setMonth, not through accessors named after
     * salaryMonth.
     */
    String salaryMonth;

    public int getWorkerGroupId() {
        return workerGroupId;
    }

    public String getMonth() {
        return salaryMonth;
    }


    public void setWorkerGroupId(int workerGroupId) {
        this.workerGroupId = workerGroupId;
    }

    public void setMonth(String salaryMonth) {
        this.salaryMonth = salaryMonth;
    }


}
