/*
 * Holds one project's schedule-style settings, such as schedule times, working hours, overtime and
 * missed-punch values, keyed by id and project id. Every value is a string except the selection
 * marker, so any parsing of times, numbers or flags is left to the caller. The class only stores
 * and returns what it is given.
 */
package com.jalmenex.project.bean;

public class AttendanceSystemInfo {
    private String id;
    private String projId;
    private String schedTimes;
    /**
     * The default marker is text, not a boolean, so callers compare it against string values.
     */
    private String isDefault;
    private String workingHours;
    private String notPunctual;
    private String overtime;
    private String continuousSign;
    private String notInOrOut;
    private String notInOrOutTime;
    private String schedName;
    /**
     * This is a boxed Boolean, so it starts as null rather than false.
     */
    private Boolean isSelect;



    /**
     * The accessors are named getSelect and setSelect rather than after the field, so bean tools
     * that read method names see a property called select. Unboxing a null result into boolean
     * throws NullPointerException.
     */
    public Boolean getSelect() {
        return isSelect;
    }

    public void setSelect(Boolean select) {
        isSelect = select;
    }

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

    public String getSchedTimes() {
        return schedTimes;
    }

    public void setSchedTimes(String schedTimes) {
        this.schedTimes = schedTimes;
    }

    public String getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }

    public String getWorkingHours() {
        return workingHours;
    }

    public void setWorkingHours(String workingHours) {
        this.workingHours = workingHours;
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

    public String getSchedName() {
        return schedName;
    }

    public void setSchedName(String schedName) {
        this.schedName = schedName;
    }
}
