/*
 * Holds one worker's attendance for a past day. The absence, early and late counts are ints, while
 * the group id, names, job, showFace, status and shifts value are strings.
 */
package com.jalmenex.project.bean.wangri;

import java.io.Serializable;
import java.util.List;
import java.util.ArrayList;
import java.util.Map;
import com.jalmenex.project.bean.*;
import com.jalmenex.project.bean.accountbean.*;
import com.jalmenex.project.bean.guize.*;
import com.jalmenex.project.bean.personmonth.*;
import com.jalmenex.project.bean.persionbean.*;
import com.jalmenex.project.bean.dateaccountbean.*;

/** Reply or request shape of the labour part, as the screens read and Gson fills it. */
public class PresionInfo implements Serializable {
    /**
     * The counts are ints here, so a count that was never set reads 0, unlike the string counts in
     * PersonInfo, which read null.
     */
    private int absentDays;
    private int absentTimes;
    private int earlyTimes;
    private int lateTimes;
    private String workShiftsRevise;
    /**
     * The group id is a String here, while DateAccount_iteminfo keeps its group id as an int, so
     * comparing the two needs a conversion.
     */
    private String groupId;
    private String groupName;
    private String job;
    private String showFace;
    /**
     * The status is free text, and nothing in this class limits its values.
     */
    private String status;
    /**
     * The worker id is an int with a setter here, unlike Daka_Persion. It reads 0 until it is set.
     */
    private int workerId;
    private String workerName;

    public int getAbsentDays() {
        return absentDays;
    }

    public void setAbsentDays(int absentDays) {
        this.absentDays = absentDays;
    }

    public int getAbsentTimes() {
        return absentTimes;
    }

    public void setAbsentTimes(int absentTimes) {
        this.absentTimes = absentTimes;
    }

    public int getEarlyTimes() {
        return earlyTimes;
    }

    public void setEarlyTimes(int earlyTimes) {
        this.earlyTimes = earlyTimes;
    }

    public int getLateTimes() {
        return lateTimes;
    }

    public void setLateTimes(int lateTimes) {
        this.lateTimes = lateTimes;
    }

    public String getWorkShiftsRevise() {
        return workShiftsRevise;
    }

    public void setWorkShiftsRevise(String workShiftsRevise) {
        this.workShiftsRevise = workShiftsRevise;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getShowFace() {
        return showFace;
    }

    public void setShowFace(String showFace) {
        this.showFace = showFace;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getWorkerId() {
        return workerId;
    }

    public void setWorkerId(int workerId) {
        this.workerId = workerId;
    }

    public String getWorkerName() {
        return workerName;
    }

    public void setWorkerName(String workerName) {
        this.workerName = workerName;
    }
}
