/*
 * Carries one spray device as plain data: an int id, name, serial, install address, a status
 * string and an int spray time. Each value is reached only through its own getter and setter, and
 * nothing checks the values set.
 */
package com.jalmenex.project.activities.wisdomSite.bean;

/**
 * One spray device of the project (spray/sprayDevice/list); status "0" open, "1" closed.
 */
public class SprayListBean implements java.io.Serializable {
    private int id;
    private String deviceName;
    private String deviceSn;
    private String installAddr;
    /**
     * Kept as text, so test it with equals against "0" or "1"; it stays null when never set.
     */
    private String status;
    /**
     * Defaults to 0 when never set, which reads the same as a real zero.
     */
    private int sprayTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceSn() {
        return deviceSn;
    }

    public void setDeviceSn(String deviceSn) {
        this.deviceSn = deviceSn;
    }

    public String getInstallAddr() {
        return installAddr;
    }

    public void setInstallAddr(String installAddr) {
        this.installAddr = installAddr;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getSprayTime() {
        return sprayTime;
    }

    public void setSprayTime(int sprayTime) {
        this.sprayTime = sprayTime;
    }

}
