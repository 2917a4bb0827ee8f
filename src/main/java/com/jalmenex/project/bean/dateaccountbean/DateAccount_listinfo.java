/*
 * Mutable holder for six int counters, a String named sal and a list of DateAccount_iteminfo
 * entries, with no logic beyond plain getters and setters. Each setter overwrites its field
 * without checks, so callers fill it and readers get back exactly what was stored.
 */
package com.jalmenex.project.bean.dateaccountbean;

import java.util.ArrayList;
import java.util.List;

public class DateAccount_listinfo {
    /**
     * Int counters default to 0, so any count never set reads as 0 rather than failing.
     */
    private int absentDaysCount;
    private int  absentTimesCount;
    private int  allCount;
    private int  earlyCount;
    private int  lateCount;
    private int  projMemberCount;
    /**
     * Starts as null, unlike the list below.
     */
    private String  sal;

    public int getProjMemberCount() {
        return projMemberCount;
    }

    public String getSal() {
        return sal;
    }

    public void setSal(String sal) {
        this.sal = sal;
    }

    public void setProjMemberCount(int projMemberCount) {
        this.projMemberCount = projMemberCount;
    }

    public int getAllCount() {
        return allCount;
    }

    public void setAllCount(int allCount) {
        this.allCount = allCount;
    }

    public int getLateCount() {
        return lateCount;
    }

    public void setLateCount(int lateCount) {
        this.lateCount = lateCount;
    }

    public int getEarlyCount() {
        return earlyCount;
    }

    public void setEarlyCount(int earlyCount) {
        this.earlyCount = earlyCount;
    }

    public int getAbsentTimesCount() {
        return absentTimesCount;
    }

    public void setAbsentTimesCount(int absentTimesCount) {
        this.absentTimesCount = absentTimesCount;
    }

    public int getAbsentDaysCount() {
        return absentDaysCount;
    }

    public void setAbsentDaysCount(int absentDaysCount) {
        this.absentDaysCount = absentDaysCount;
    }

    public List<DateAccount_iteminfo> getGroupCounts() {
        return groupCounts;
    }

    public void setGroupCounts(List<DateAccount_iteminfo> groupCounts) {
        this.groupCounts = groupCounts;
    }

    /**
     * Starts empty, so getGroupCounts returns a non-null list until setGroupCounts stores another
     * reference; the setter keeps the caller's list itself, not a copy.
     */
    private List<DateAccount_iteminfo> groupCounts  = new ArrayList<DateAccount_iteminfo>() {};
}
