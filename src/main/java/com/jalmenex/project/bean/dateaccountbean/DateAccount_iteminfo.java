/*
 * Holds one group's attendance totals for a date view: member count, absences, late and early
 * counts, the leader's name and a sal value. Nearly all values are kept as strings, and the group
 * id is the only number.
 */
package com.jalmenex.project.bean.dateaccountbean;

import java.io.Serializable;
import java.util.List;
import java.util.ArrayList;
import java.util.Map;
import com.jalmenex.project.bean.*;
import com.jalmenex.project.bean.accountbean.*;
import com.jalmenex.project.bean.guize.*;
import com.jalmenex.project.bean.wangri.*;
import com.jalmenex.project.bean.personmonth.*;
import com.jalmenex.project.bean.persionbean.*;

/** Reply or request shape of the labour part, as the screens read and Gson fills it. */
public class DateAccount_iteminfo implements Serializable {
    /**
     * Every count here is a String, so a value that was never set reads as null rather than 0.
     * Sums or comparisons need a parse and a null check first.
     */
    private String allCount;
    /**
     * Absences are counted two ways, in days and in times, and each count is kept separately as
     * given.
     */
    private String absentDaysCount;
    private String absentTimesCount;
    private String earlyCount;
    /**
     * This is the only numeric field. When it is never set it reads 0, which cannot be told apart
     * from a real id of 0.
     */
    private int groupId;
    private String groupMemberCount;
    private String groupName;
    private String lateCount;
    private String leaderName;
    /**
     * The sal value is text like the counts, and nothing in this class parses or formats it.
     */
    private String sal;

    public String getAllCount() {
        return allCount;
    }

    public void setAllCount(String allCount) {
        this.allCount = allCount;
    }

    public String getAbsentDaysCount() {
        return absentDaysCount;
    }

    public void setAbsentDaysCount(String absentDaysCount) {
        this.absentDaysCount = absentDaysCount;
    }

    public String getAbsentTimesCount() {
        return absentTimesCount;
    }

    public void setAbsentTimesCount(String absentTimesCount) {
        this.absentTimesCount = absentTimesCount;
    }

    public String getEarlyCount() {
        return earlyCount;
    }

    public void setEarlyCount(String earlyCount) {
        this.earlyCount = earlyCount;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public String getGroupMemberCount() {
        return groupMemberCount;
    }

    public void setGroupMemberCount(String groupMemberCount) {
        this.groupMemberCount = groupMemberCount;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getLateCount() {
        return lateCount;
    }

    public void setLateCount(String lateCount) {
        this.lateCount = lateCount;
    }

    public String getLeaderName() {
        return leaderName;
    }

    public void setLeaderName(String leaderName) {
        this.leaderName = leaderName;
    }

    public String getSal() {
        return sal;
    }

    public void setSal(String sal) {
        this.sal = sal;
    }
}
