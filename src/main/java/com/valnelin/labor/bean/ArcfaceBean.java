/*
 * Mutable data holder for an int worker id, an int project id and a device id string, with plain
 * getters and setters and no validation.
 */
package com.valnelin.labor.bean;

public class ArcfaceBean {
    private int workerId;
    private int projId;
    private String deviceId;

    public int getWorkerId() {
        return workerId;
    }

    public void setWorkerId(int workerId) {
        this.workerId = workerId;
    }

    public int getProjId() {
        return projId;
    }

    public void setProjId(int projId) {
        this.projId = projId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
