/*
 * Wraps a worker's pay summary in the common reply: result holds the worker and group names,
 * totals for shifts, salary and amount paid, and a list of LabourSalarylistinfo rows.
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
public class LabourSalaryResult extends CommonResultBean implements Serializable {
    /**
     * result is null when the reply has no result key, so callers reach the totals only after a
     * null check.
     */
    private LabourSalaryInfo result;

    public LabourSalaryInfo getResult() {
        return result;
    }

    public void setResult(LabourSalaryInfo result) {
        this.result = result;
    }

    public static class LabourSalaryInfo implements Serializable {
        private String workerName;
        private String groupName;
        /**
         * The three totals are doubles, while each row in the list keeps its own figures as text;
         * nothing here recomputes the totals from the rows, so they stand as sent.
         */
        private double workShifts;
        private double totalSalary;
        private double totalPaid;
        /**
         * A missing list key leaves this null, not empty.
         */
        private List<LabourSalarylistinfo> list;

        public String getWorkerName() {
            return workerName;
        }

        public void setWorkerName(String workerName) {
            this.workerName = workerName;
        }

        public String getGroupName() {
            return groupName;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public double getWorkShifts() {
            return workShifts;
        }

        public void setWorkShifts(double workShifts) {
            this.workShifts = workShifts;
        }

        public double getTotalSalary() {
            return totalSalary;
        }

        public void setTotalSalary(double totalSalary) {
            this.totalSalary = totalSalary;
        }

        public double getTotalPaid() {
            return totalPaid;
        }

        public void setTotalPaid(double totalPaid) {
            this.totalPaid = totalPaid;
        }

        public List<LabourSalarylistinfo> getList() {
            return list;
        }

        public void setList(List<LabourSalarylistinfo> list) {
            this.list = list;
        }
    }
}
