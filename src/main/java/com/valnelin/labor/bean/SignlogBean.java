/*
 * Mutable data holder for one sign entry: device id, String project id, worker number, int install
 * type, io time text, a showFace string and an int isValid flag. There is no constructor, so ints
 * start at 0 and strings at null.
 */
package com.valnelin.labor.bean;

public class SignlogBean {

    private String deviceId;
    private String projId;
    private String workerNo;
    private int installType;
    private String ioTime;
    private String showFace;
    /**
     * An int rather than a boolean, so it defaults to 0 when never set.
     */
    private int isValid;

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

    public int getInstallType() {
        return installType;
    }

    public void setInstallType(int installType) {
        this.installType = installType;
    }

    public String getShowFace() {
        return showFace;
    }

    public void setShowFace(String showFace) {
        this.showFace = showFace;
    }

    public int getIsValid() {
        return isValid;
    }

    public void setIsValid(int isValid) {
        this.isValid = isValid;
    }
}
