/*
 * Holds a count date, page number, group id and statistics type for a past-day query. Each field
 * has a matching getter and setter.
 */
package com.jalmenex.project.params;

public class PastDayDetailsPramas_banzu {
    /**
     * The date is kept as a string in whatever format the caller uses, and nothing here parses it.
     */
    String countDate;
    int currentPage;
    int groupId;
    /**
     * The statistics type is a bare int whose meaning is set by the code that reads it.
     */
    int statisType;


    public String getCountDate() {
        return countDate;
    }

    public void setCountDate(String countDate) {
        this.countDate = countDate;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public int getStatisType() {
        return statisType;
    }

    public void setStatisType(int statisType) {
        this.statisType = statisType;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }
}
