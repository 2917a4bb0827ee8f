/*
 * Holds one worker's summary row: audit status and failure remarks, group, id, leader flag, name,
 * salary, work hours, status and project id, plus a check flag. The check flag is a plain boolean
 * that reads false unless the reply has a check key or setCheck is called.
 */
package com.jalmenex.project.bean;

import java.io.Serializable;
import java.util.List;
import java.util.ArrayList;
import java.util.Map;
import com.jalmenex.project.bean.accountbean.*;
import com.jalmenex.project.bean.guize.*;
import com.jalmenex.project.bean.wangri.*;
import com.jalmenex.project.bean.personmonth.*;
import com.jalmenex.project.bean.persionbean.*;
import com.jalmenex.project.bean.dateaccountbean.*;

/** Reply or request shape of the labour part, as the screens read and Gson fills it. */
public class LabourResultInfo implements Serializable {
    /**
     * auditStatus and leaderFlag are text, not enums or booleans, so checks must compare the text.
     */
    private String auditStatus;
    private String failedRemarks;
    private String groupId;
    /**
     * id is an int while projId and groupId are text; a missing id key reads as 0,
     * indistinguishable from a real 0.
     */
    private int id;
    private String leaderFlag;
    private String name;
    private String salary;
    private int status;
    private String workHour;
    /**
     * The getter is named isCheck in the usual boolean bean form, but Gson reads and writes the
     * field itself, so the JSON key is check whatever the accessors are called.
     */
    private boolean check;
    private String projId;

    public String getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(String auditStatus) {
        this.auditStatus = auditStatus;
    }

    public String getFailedRemarks() {
        return failedRemarks;
    }

    public void setFailedRemarks(String failedRemarks) {
        this.failedRemarks = failedRemarks;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLeaderFlag() {
        return leaderFlag;
    }

    public void setLeaderFlag(String leaderFlag) {
        this.leaderFlag = leaderFlag;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSalary() {
        return salary;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getWorkHour() {
        return workHour;
    }

    public void setWorkHour(String workHour) {
        this.workHour = workHour;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public String getProjId() {
        return projId;
    }

    public void setProjId(String projId) {
        this.projId = projId;
    }
}
