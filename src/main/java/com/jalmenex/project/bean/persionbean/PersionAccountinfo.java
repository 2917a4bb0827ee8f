/*
 * Mutable holder for one entry's display data: a group name, a worker name, a job, several String
 * values, an int count and a list of AccountTime entries, with only plain getters and setters.
 */
package com.jalmenex.project.bean.persionbean;

import java.util.List;

public class PersionAccountinfo {
    private String groupName;

    public String getWorkDuration() {
        return workDuration;
    }

    public void setWorkDuration(String workDuration) {
        this.workDuration = workDuration;
    }

    /**
     * Defaults to an empty string, so getWorkDuration returns non-null until it is set to null;
     * the other String fields start as null.
     */
    private String workDuration = "";

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public List<AccountTime> getTimes() {
        return times;
    }

    public void setTimes(List<AccountTime> times) {
        this.times = times;
    }

    public String getIoTime() {
        return ioTime;
    }

    public void setIoTime(String ioTime) {
        this.ioTime = ioTime;
    }

    public int getSignCount() {
        return signCount;
    }

    public void setSignCount(int signCount) {
        this.signCount = signCount;
    }

    /**
     * Not initialized, so getTimes returns null until setTimes is called; the setter stores the
     * caller's list itself.
     */
    private List<AccountTime> times;
    private String ioTime;
    /**
     * Reads as 0 until set.
     */
    private int signCount;

    public String getWorkerName() {
        return workerName;
    }

    public void setWorkerName(String workerName) {
        this.workerName = workerName;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getWorkShiftsRevise() {
        return workShiftsRevise;
    }

    public void setWorkShiftsRevise(String workShiftsRevise) {
        this.workShiftsRevise = workShiftsRevise;
    }

    private String workerName;
    private String job;
    private String workShiftsRevise;
}
