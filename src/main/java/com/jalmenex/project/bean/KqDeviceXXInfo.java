package com.jalmenex.project.bean;

/**
 * One clock-in device as saved: the fields the device form sends (SaveKqDeviceBean) with its id,
 * type name and protocol (Q, R or V).
 */
public class KqDeviceXXInfo extends SaveKqDeviceBean {
    private String id;
    private String deviceTypeName;
    private String type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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
}
