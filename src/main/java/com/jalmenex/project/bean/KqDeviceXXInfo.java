package com.jalmenex.project.bean;

import java.util.List;

/**
 * One clock-in device as saved: its id or serial, type, protocol (Q, R or V), install place and groups.
 */
public class KqDeviceXXInfo {
    private String id;
    private String deviceId;
    private String deviceName;
    private String deviceType;
    private String deviceTypeName;
    private String type;
    private String deviceAddress;
    private String installType;
    private String mdDeviceSn;
    private String faceIp;
    private List<String> kqDeviceGroupList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getDeviceTypeName() {
        return deviceTypeName;
    }

    public void setDeviceTypeName(String deviceTypeName) {
        this.deviceTypeName = deviceTypeName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDeviceAddress() {
        return deviceAddress;
    }

    public void setDeviceAddress(String deviceAddress) {
        this.deviceAddress = deviceAddress;
    }

    public String getInstallType() {
        return installType;
    }

    public void setInstallType(String installType) {
        this.installType = installType;
    }

    public String getMdDeviceSn() {
        return mdDeviceSn;
    }

    public void setMdDeviceSn(String mdDeviceSn) {
        this.mdDeviceSn = mdDeviceSn;
    }

    public String getFaceIp() {
        return faceIp;
    }

    public void setFaceIp(String faceIp) {
        this.faceIp = faceIp;
    }

    public List<String> getKqDeviceGroupList() {
        return kqDeviceGroupList;
    }

    public void setKqDeviceGroupList(List<String> kqDeviceGroupList) {
        this.kqDeviceGroupList = kqDeviceGroupList;
    }
}
