/*
 * Holds one worker's monthly attendance summary as strings: absences in days and times, early and
 * late durations and times, a total count, group, job, a showface value, a shifts value and the
 * worker's name. Nothing is parsed or checked.
 */
package com.jalmenex.project.bean.personmonth;

import java.io.Serializable;
import java.util.List;
import java.util.ArrayList;
import java.util.Map;
import com.jalmenex.project.bean.*;
import com.jalmenex.project.bean.accountbean.*;
import com.jalmenex.project.bean.guize.*;
import com.jalmenex.project.bean.wangri.*;
import com.jalmenex.project.bean.persionbean.*;
import com.jalmenex.project.bean.dateaccountbean.*;

/** Reply or request shape of the labour part, as the screens read and Gson fills it. */
public class PersonInfo implements Serializable {
    /**
     * Absences come as days and as times. They are separate strings, and neither is derived from
     * the other.
     */
    private String absentDays;
    private String absentTimes;
    private String allCount;
    /**
     * Early leaving is tracked both as a duration and as a number of times. The same split applies
     * to late arrival below.
     */
    private String earlyDuration;
    private String earlyTimes;
    private String groupName;
    private String job;
    /**
     * The duration is kept as text, so its unit and format come from whoever sets it.
     */
    private String lateDuration;
    private String lateTimes;
    /**
     * The field is spelled showface here but showFace in PresionInfo and Daka_Persion, so any
     * mapping by field name looks for a different key in each class.
     */
    private String showface;
    /**
     * The shifts value is kept as a string here, while PresionInfo stores the same name as a
     * String and its counts as ints.
     */
    private String workShiftsRevise;
    private String workerName;

    public String getAbsentDays() {
        return absentDays;
    }

    public void setAbsentDays(String absentDays) {
        this.absentDays = absentDays;
    }

    public String getAbsentTimes() {
        return absentTimes;
    }

    public void setAbsentTimes(String absentTimes) {
        this.absentTimes = absentTimes;
    }

    public String getAllCount() {
        return allCount;
    }

    public void setAllCount(String allCount) {
        this.allCount = allCount;
    }

    public String getEarlyDuration() {
        return earlyDuration;
    }

    public void setEarlyDuration(String earlyDuration) {
        this.earlyDuration = earlyDuration;
    }

    public String getEarlyTimes() {
        return earlyTimes;
    }

    public void setEarlyTimes(String earlyTimes) {
        this.earlyTimes = earlyTimes;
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

    public String getLateDuration() {
        return lateDuration;
    }

    public void setLateDuration(String lateDuration) {
        this.lateDuration = lateDuration;
    }

    public String getLateTimes() {
        return lateTimes;
    }

    public void setLateTimes(String lateTimes) {
        this.lateTimes = lateTimes;
    }

    public String getShowface() {
        return showface;
    }

    public void setShowface(String showface) {
        this.showface = showface;
    }

    public String getWorkShiftsRevise() {
        return workShiftsRevise;
    }

    public void setWorkShiftsRevise(String workShiftsRevise) {
        this.workShiftsRevise = workShiftsRevise;
    }

    public String getWorkerName() {
        return workerName;
    }

    public void setWorkerName(String workerName) {
        this.workerName = workerName;
    }
}
