/*
 * Describes one device entry in KqDeviceListBean's list: its id and device id, data source,
 * install type, type code and name, status, address, serial (mdDeviceSn) and a selection flag. All
 * values but the flag are strings set through plain accessors.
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
public class KqDeviceInfo implements Serializable {
    /**
     * id and deviceId are separate strings; the class never derives one from the other.
     */
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    private String dataSource;

    public String getDataSource() {
        return dataSource;
    }

    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
    }

    private String installType;

    public String getInstallType() {
        return installType;
    }

    public void setInstallType(String installType) {
        this.installType = installType;
    }

    private String deviceTypeName;

    public String getDeviceTypeName() {
        return deviceTypeName;
    }

    public void setDeviceTypeName(String deviceTypeName) {
        this.deviceTypeName = deviceTypeName;
    }

    /**
     * status is text as sent, not an enum, so any comparison must match the server's exact string.
     */
    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * These fields sit apart from the ones above but are filled the same way, by name.
     */
    private String deviceAddress;
    private String deviceId;
    private String deviceType;
    private String mdDeviceSn;
    /**
     * setSelect has two readers, getSetSelect and isSetSelect, both returning this same field;
     * setSetSelect is its only writer, and it is false when absent.
     */
    private boolean setSelect;
    public boolean getSetSelect() { return setSelect; }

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

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getMdDeviceSn() {
        return mdDeviceSn;
    }

    public void setMdDeviceSn(String mdDeviceSn) {
        this.mdDeviceSn = mdDeviceSn;
    }

    public boolean isSetSelect() {
        return setSelect;
    }

    public void setSetSelect(boolean setSelect) {
        this.setSelect = setSelect;
    }
}
