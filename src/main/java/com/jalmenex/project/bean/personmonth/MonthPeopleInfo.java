/*
 * Serializable, mutable record keyed by five int ids (id, projId, workerId, groupId, schedId) that
 * carries late, early and absence counts and durations, a work duration, a status, three display
 * strings, showFace and a Double value. It has no logic: every getter returns its field and every
 * setter overwrites it without checks, so whoever fills it must keep the values consistent.
 */
package com.jalmenex.project.bean.personmonth;

import java.io.Serializable;

public class MonthPeopleInfo implements Serializable {
    /**
     * The id fields are plain ints, so an unset id reads as 0 and cannot be told apart from a
     * stored 0.
     */
    private int id;
    private int projId;
    private int workerId;
    private int groupId;
    private int schedId;
    /**
     * Times and durations are separate ints; nothing here ties a duration to its count, so callers
     * must set both.
     */
    private int lateTimes;
    private int lateDuration;
    private int earlyTimes;
    private int earlyDuration;
    private int absentTimes;
    private int absentDays;
    /**
     * These String fields, and showFace below, default to an empty string, so a freshly built
     * object returns non-null text until a setter stores null.
     */
    private String workerName = "";
    private String groupName = "";
    private String job = "";
    /**
     * Kept as an int here, while PersionAccountinfo holds workDuration as a String, so any
     * conversion to text happens outside this class.
     */
    private int workDuration;
    private int status;
    private String showFace = "";
    /**
     * Boxed Double, so it is null when never set, unlike the int fields, which default to 0;
     * callers that unbox it must handle null.
     */
    private Double workShiftsRevise;

    public Double getWorkShiftsRevise() {
        return workShiftsRevise;
    }

    public String getShowFace() {
        return showFace;
    }

    public void setShowFace(String showFace) {
        this.showFace = showFace;
    }

    public void setWorkShiftsRevise(Double workShiftsRevise) {
        this.workShiftsRevise = workShiftsRevise;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getWorkDuration() {
        return workDuration;
    }

    public void setWorkDuration(int workDuration) {
        this.workDuration = workDuration;
    }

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

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public int getLateTimes() {
        return lateTimes;
    }

    public void setLateTimes(int lateTimes) {
        this.lateTimes = lateTimes;
    }

    public int getLateDuration() {
        return lateDuration;
    }

    public void setLateDuration(int lateDuration) {
        this.lateDuration = lateDuration;
    }

    public int getEarlyTimes() {
        return earlyTimes;
    }

    public void setEarlyTimes(int earlyTimes) {
        this.earlyTimes = earlyTimes;
    }

    public int getEarlyDuration() {
        return earlyDuration;
    }

    public void setEarlyDuration(int earlyDuration) {
        this.earlyDuration = earlyDuration;
    }

    public int getAbsentTimes() {
        return absentTimes;
    }

    public void setAbsentTimes(int absentTimes) {
        this.absentTimes = absentTimes;
    }

    public int getAbsentDays() {
        return absentDays;
    }

    public void setAbsentDays(int absentDays) {
        this.absentDays = absentDays;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getProjId() {
        return projId;
    }

    public void setProjId(int projId) {
        this.projId = projId;
    }

    public int getWorkerId() {
        return workerId;
    }

    public void setWorkerId(int workerId) {
        this.workerId = workerId;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public int getSchedId() {
        return schedId;
    }

    public void setSchedId(int schedId) {
        this.schedId = schedId;
    }
}
