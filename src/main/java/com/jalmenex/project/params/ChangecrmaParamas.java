/*
 * Three text fields that Gson writes under their own names to choose the device and channel for a
 * project.
 */
package com.jalmenex.project.params;

import java.io.Serializable;
import java.util.List;

/** Request body that sets the camera shown on a project's labour board. */
public class ChangecrmaParamas implements Serializable {
    private String deviceSerial;
    /**
     * channelNo is text too, so a channel such as 1 travels as "1", formatted by the caller.
     */
    private String channelNo;
    private String projId;

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public void setDeviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }

    public String getChannelNo() {
        return channelNo;
    }

    public void setChannelNo(String channelNo) {
        this.channelNo = channelNo;
    }

    public String getProjId() {
        return projId;
    }

    public void setProjId(String projId) {
        this.projId = projId;
    }
}
