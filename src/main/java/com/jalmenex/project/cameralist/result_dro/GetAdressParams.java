/*
 * Carries the three values a play-address request needs and has no logic of its own; it is filled
 * through the setters before it is sent.
 */
package com.jalmenex.project.cameralist.result_dro;

import java.io.Serializable;
import java.util.List;

/** Request body of a camera's play address: token, device serial and channel. */
public class GetAdressParams implements Serializable {
    private String accessToken;
    private String deviceSerial;
    /**
     * An int here, unlike the String channelNo of Camerainfo.
     */
    private int channelNo;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public void setDeviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }

    public int getChannelNo() {
        return channelNo;
    }

    public void setChannelNo(int channelNo) {
        this.channelNo = channelNo;
    }
}
