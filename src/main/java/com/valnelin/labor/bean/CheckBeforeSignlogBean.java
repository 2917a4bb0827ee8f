/*
 * Mutable data holder with device id, project id, worker number, install type and an io time
 * string. It carries no validation and has no constructor, so any unset field keeps its default.
 */
package com.valnelin.labor.bean;

public class CheckBeforeSignlogBean {

    private String deviceId;
    /**
     * Project id is a String here, while other beans such as ArcfaceBean hold it as an int.
     */
    private String projId;
    private String workerNo;
    private int installType;
    /**
     * Kept as free text; no format is checked.
     */
    private String ioTime;

    public int getInstallType() {
        return installType;
    }

    public void setInstallType(int installType) {
        this.installType = installType;
    }

    public String getProjId() {
        return projId;
    }

    public void setProjId(String projId) {
        this.projId = projId;
    }

    public String getWorkerNo() {
        return workerNo;
    }

    public void setWorkerNo(String workerNo) {
        this.workerNo = workerNo;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getIoTime() {
        return ioTime;
    }

    public void setIoTime(String ioTime) {
        this.ioTime = ioTime;
    }
}
