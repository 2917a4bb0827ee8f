package com.jalmenex.project.activities.clock.model;

import com.jalmenex.project.bean.CommonResultBean;

/**
 * The reply of kqWorkerSignlog/batchSave: its result lists the ids of the offline clock-ins the
 * server took, comma separated.
 */
public class AttendanceReportBean extends CommonResultBean {
    private String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
