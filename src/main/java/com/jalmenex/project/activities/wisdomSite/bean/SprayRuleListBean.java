/*
 * Holds one spray rule: a long id, start and end times as text, and a status string, with plain
 * getters and setters. It does not implement Serializable, so Java serialization cannot write it.
 */
package com.jalmenex.project.activities.wisdomSite.bean;

/**
 * One timed spray rule of a device (spray/sprayRule/list): from startTime to endTime ("HH:mm")
 * every day.
 */
public class SprayRuleListBean {
    private long id;
    /**
     * The times stay as text; nothing here parses them or checks that startTime comes before
     * endTime.
     */
    private String startTime;
    private String endTime;
    private String status;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
