/*
 * Flat record of one plan row, with plain getters and setters and no checks on any value.
 */
package com.jalmenex.project.bean;

import java.io.Serializable;

/**
 * One plan in a plan list: its title, dates, status ("1", "2", "3") and the days left (negative when overdue).
 */
public class PlanListResultInfo implements Serializable {
    private String title;
    /**
     * days defaults to 0 when unset, and that cannot be told apart from a real value of 0.
     */
    private int days;
    /**
     * status is a String, so the values must be matched as text, not as numbers.
     */
    private String status;
    private String startDate;
    private String endDate;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }
}
