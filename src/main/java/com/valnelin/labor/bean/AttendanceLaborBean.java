/*
 * Mutable data holder for one attendance entry: a worker number string, an int project id, a
 * device id, an int install type and a form file string. There is no constructor, so unset ints
 * stay 0 and unset strings stay null.
 */
package com.valnelin.labor.bean;

public class AttendanceLaborBean {

    /**
     * The worker is keyed by a String number here, unlike the int workerId in ArcfaceBean.
     */
    private String workerNo;
    private int projId;
    private String deviceId;
    private int installType;
    private String formFile;

    public String getWorkerNo() {
        return workerNo;
    }

    public void setWorkerNo(String workerNo) {
        this.workerNo = workerNo;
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

    public int getInstallType() {
        return installType;
    }

    public void setInstallType(int installType) {
        this.installType = installType;
    }

    public String getFormFile() {
        return formFile;
    }

    public void setFormFile(String formFile) {
        this.formFile = formFile;
    }
}
