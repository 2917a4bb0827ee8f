/*
 * Carries one row of the offline attendance table as read by FaceDao.findAllOffLine, with every
 * value held as a string.
 */
package com.valnelin.labor.ui.activity.homeActivity.mobileAttendance.db;

public class OffLineBean {
    private String projId;
    private String workerNo;
    private String deviceId;
    /**
     * deleteOffLineForTime compares only the text before the first space and skips the record when
     * this is null.
     */
    private String ioTime;
    private String installType;
    /**
     * Filled from the faceUrl column; no column is named showFace.
     */
    private String showFace;
    /**
     * Holds the text form of the int passed to addOffLine, such as "1".
     */
    private String isValid;

    /**
     * Leaves every field null.
     */
    public OffLineBean() {

    }

    public String getIsValid() {
        return isValid;
    }

    public void setIsValid(String isValid) {
        this.isValid = isValid;
    }

    /**
     * The arguments follow the order in which findAllOffLine reads the columns: projId, workerNo,
     * deviceId, ioTime, installType, faceUrl, isValid.
     */
    public OffLineBean(String projId, String workerNo, String deviceId, String ioTime,
                       String installType, String showFace, String isValid) {
        this.projId = projId;
        this.workerNo = workerNo;
        this.deviceId = deviceId;
        this.ioTime = ioTime;
        this.installType = installType;
        this.showFace = showFace;
        this.isValid = isValid;
    }

    public String getShowFace() {
        return showFace;
    }

    public void setShowFace(String showFace) {
        this.showFace = showFace;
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

    public String getInstallType() {
        return installType;
    }

    public void setInstallType(String installType) {
        this.installType = installType;
    }
}
