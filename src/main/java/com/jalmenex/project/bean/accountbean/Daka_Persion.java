/*
 * Holds one worker's punch entry as plain fields read and written through accessors: group name,
 * job, a showFace value, a times string, and the worker's id and name. Every field starts as null
 * or 0 until it is set.
 */
package com.jalmenex.project.bean.accountbean;

import java.io.Serializable;
import java.util.List;
import java.util.ArrayList;
import java.util.Map;
import com.jalmenex.project.bean.*;
import com.jalmenex.project.bean.guize.*;
import com.jalmenex.project.bean.wangri.*;
import com.jalmenex.project.bean.personmonth.*;
import com.jalmenex.project.bean.persionbean.*;
import com.jalmenex.project.bean.dateaccountbean.*;

/** Reply or request shape of the labour part, as the screens read and Gson fills it. */
public class Daka_Persion implements Serializable {
    private String groupName;
    private String job;
    private String showFace;
    /**
     * The times are kept as text rather than a number, so any counting or comparing has to parse
     * it first.
     */
    private String times;
    /**
     * This field has a getter but no setter, so code using the class cannot assign it. It stays 0
     * unless something fills the field directly.
     */
    private int workerId;
    private String workerName;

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

    public String getTimes() {
        return times;
    }

    public void setTimes(String times) {
        this.times = times;
    }

    public int getWorkerId() {
        return workerId;
    }

    public String getWorkerName() {
        return workerName;
    }

    public void setWorkerName(String workerName) {
        this.workerName = workerName;
    }
}
