/*
 * Describes one schedule of a project: ids, a name, several rule settings held as text, a
 * schedTimes value and the working hours. Every field except workingHours is a String, so any
 * numbers or flags among them are parsed by the code that reads them, not here.
 */
package com.jalmenex.project.bean;

public class KqSched {
    private String id;
    /**
     * A String here, while LaborAuditInfo keeps projId as an int, so compare or convert with care.
     */
    private String projId;
    private String schedName;
    private String notPunctual;
    private String overtime;
    private String schedTimes;
    private String continuousSign;
    private String notInOrOut;
    /**
     * Held as plain text; no time format is parsed or checked on set.
     */
    private String notInOrOutTime;
    /**
     * Boxed Double, so an unset value is null, and unboxing it directly throws
     * NullPointerException.
     */
    private Double workingHours;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProjId() {
        return projId;
    }

    public void setProjId(String projId) {
        this.projId = projId;
    }

    public String getSchedName() {
        return schedName;
    }

    public void setSchedName(String schedName) {
        this.schedName = schedName;
    }

    public String getNotPunctual() {
        return notPunctual;
    }

    public void setNotPunctual(String notPunctual) {
        this.notPunctual = notPunctual;
    }

    public String getOvertime() {
        return overtime;
    }

    public void setOvertime(String overtime) {
        this.overtime = overtime;
    }

    public String getSchedTimes() {
        return schedTimes;
    }

    public void setSchedTimes(String schedTimes) {
        this.schedTimes = schedTimes;
    }

    public Double getWorkingHours() {
        return workingHours;
    }

    public void setWorkingHours(Double workingHours) {
        this.workingHours = workingHours;
    }

    public String getContinuousSign() {
        return continuousSign;
    }

    public void setContinuousSign(String continuousSign) {
        this.continuousSign = continuousSign;
    }

    public String getNotInOrOut() {
        return notInOrOut;
    }

    public void setNotInOrOut(String notInOrOut) {
        this.notInOrOut = notInOrOut;
    }

    public String getNotInOrOutTime() {
        return notInOrOutTime;
    }

    public void setNotInOrOutTime(String notInOrOutTime) {
        this.notInOrOutTime = notInOrOutTime;
    }
}
