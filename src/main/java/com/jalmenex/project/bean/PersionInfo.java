/*
 * Flat record of one worker: group, job, name, id, salary, status and a choose flag. Plain getters
 * and setters read and write each field with no checks.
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
public class PersionInfo implements Serializable {
    private String groupName;
    private String job;
    private String name;
    /**
     * choose defaults to false, so a new instance starts unselected.
     */
    private boolean choose;
    private String groupId;
    /**
     * id and status are ints and read as 0 when never set, the same as a real 0.
     */
    private int id;
    /**
     * salary is text, so any arithmetic on it needs parsing first and handling of null or
     * non-numeric values.
     */
    private String salary;
    private int status;
    /**
     * getChoose and isChoose both read choose, so either accessor gives the same value; setChoose
     * is the only writer.
     */
    public boolean getChoose() { return choose; }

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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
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
}
