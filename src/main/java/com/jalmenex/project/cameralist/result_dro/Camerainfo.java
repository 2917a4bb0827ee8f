/*
 * Holds one camera entry as parsed from the camera list reply. It has plain getters and setters
 * and no logic, and because it is Serializable it can be passed in an Intent or Bundle.
 */
package com.jalmenex.project.cameralist.result_dro;

import java.io.Serializable;
import java.util.List;

/** One camera of the project's Ezviz account: device serial, channel, name, online status (1 online), PTZ support, video level, and defaultCode ("1" for the camera shown on the labour board). */
public class Camerainfo implements Serializable {
    private String deviceSerial;
    /**
     * Kept as text here, while GetAdressParams carries the channel as an int.
     */
    private String channelNo;
    private String channelName;
    /**
     * Compare with 1 to tell whether the camera is online.
     */
    private int status;
    /**
     * A string, not a boolean, so it must be compared as text.
     */
    private String isSupportPTZ;
    private int videoLevel;
    /**
     * Address of the camera's picture, as received.
     */
    private String picUrl;
    /**
     * Compared as a string; "1" marks the camera shown on the labour board.
     */
    private String defaultCode;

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

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getIsSupportPTZ() {
        return isSupportPTZ;
    }

    public void setIsSupportPTZ(String isSupportPTZ) {
        this.isSupportPTZ = isSupportPTZ;
    }

    public int getVideoLevel() {
        return videoLevel;
    }

    public void setVideoLevel(int videoLevel) {
        this.videoLevel = videoLevel;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getDefaultCode() {
        return defaultCode;
    }

    public void setDefaultCode(String defaultCode) {
        this.defaultCode = defaultCode;
    }
}
