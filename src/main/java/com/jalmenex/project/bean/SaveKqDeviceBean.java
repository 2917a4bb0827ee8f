/*
 * Describes one attendance device: its id, name, type, install type, address, serial number and
 * face IP, plus the list of groups it is bound to. Each field is set and read on its own through a
 * plain accessor. Nothing here checks that the IP or the serial number is well formed, or that the
 * group entries exist.
 */
package com.jalmenex.project.bean;

import java.io.Serializable;
import java.util.List;
import java.util.ArrayList;
import java.util.Map;
import com.jalmenex.project.bean.accountbean.*;
import com.jalmenex.project.bean.guize.*;
import com.jalmenex.project.bean.wangri.*;
import com.jalmenex.project.bean.personmonth.*;
import com.jalmenex.project.bean.persionbean.*;
import com.jalmenex.project.bean.dateaccountbean.*;

/** Reply or request shape of the labour part, as the screens read and Gson fills it. */
public class SaveKqDeviceBean implements Serializable {
    /**
     * Null, not empty, until it is set. The setter keeps the caller's list instance, so later
     * changes to that list show through this bean.
     */
    private List<String> kqDeviceGroupList;
    private String deviceAddress;
    private String deviceId;
    private String deviceName;
    private String deviceType;
    /**
     * Plain text; it is never parsed as a network address here.
     */
    private String faceIp;
    private String installType;
    /**
     * The serial number is kept exactly as given, with no normalising of case or spaces.
     */
    private String mdDeviceSn;

    public List<String> getKqDeviceGroupList() {
        return kqDeviceGroupList;
    }

    public void setKqDeviceGroupList(List<String> kqDeviceGroupList) {
        this.kqDeviceGroupList = kqDeviceGroupList;
    }

    public String getDeviceAddress() {
        return deviceAddress;
    }

    public void setDeviceAddress(String deviceAddress) {
        this.deviceAddress = deviceAddress;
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

    public String getFaceIp() {
        return faceIp;
    }

    public void setFaceIp(String faceIp) {
        this.faceIp = faceIp;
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
}
