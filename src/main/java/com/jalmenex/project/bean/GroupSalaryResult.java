/*
 * Gathers a group's salary rows into one result: the GroupSalaryInfo list, a count, the group
 * name, an audit status and several salary, paid and unbilled totals. There are two sets of
 * totals, one with the all prefix and one with the total prefix. Nothing here derives either set
 * from the list, so each holds only what was set.
 */
package com.jalmenex.project.bean;

import java.util.ArrayList;

public class GroupSalaryResult {
    private double allMonthPaid;// 所有行总的兑付
    private double allMonthUnbilled;// 总的出账与兑付差异
    /**
     * Text here, unlike the int auditStatus on each GroupSalaryInfo row.
     */
    private String auditStatus;// 班组负责人审核状态
    private double allMonthSalary;
    /**
     * Not kept in step with list.size(); it holds whatever value was set.
     */
    private int count;
    private String groupName;
    /**
     * The total-prefixed fields sit beside the all-prefixed ones, with no conversion between them;
     * check which set a reader uses before changing either.
     */
    private double totalMonthUnbilled;
    private double totalPaid;
    private double totalSalary;
    /**
     * ArrayList rather than List, so the setter needs that concrete type; the getter returns the
     * same instance, not a copy.
     */
    private ArrayList<GroupSalaryInfo> list;

    public double getAllMonthPaid() {
        return allMonthPaid;
    }

    public void setAllMonthPaid(double allMonthPaid) {
        this.allMonthPaid = allMonthPaid;
    }

    public double getAllMonthUnbilled() {
        return allMonthUnbilled;
    }

    public void setAllMonthUnbilled(double allMonthUnbilled) {
        this.allMonthUnbilled = allMonthUnbilled;
    }

    public String getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(String auditStatus) {
        this.auditStatus = auditStatus;
    }

    public double getAllMonthSalary() {
        return allMonthSalary;
    }

    public void setAllMonthSalary(double allMonthSalary) {
        this.allMonthSalary = allMonthSalary;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public double getTotalMonthUnbilled() {
        return totalMonthUnbilled;
    }

    public void setTotalMonthUnbilled(double totalMonthUnbilled) {
        this.totalMonthUnbilled = totalMonthUnbilled;
    }

    public double getTotalPaid() {
        return totalPaid;
    }

    public void setTotalPaid(double totalPaid) {
        this.totalPaid = totalPaid;
    }

    public double getTotalSalary() {
        return totalSalary;
    }

    public void setTotalSalary(double totalSalary) {
        this.totalSalary = totalSalary;
    }

    public ArrayList<GroupSalaryInfo> getList() {
        return list;
    }

    public void setList(ArrayList<GroupSalaryInfo> list) {
        this.list = list;
    }


}
