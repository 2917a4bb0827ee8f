package com.jalmenex.project.cameralist.result_dro;

import java.io.Serializable;
import java.util.List;

/** Request body of a camera's video list: the device serial. */
public class VideoListPramas implements Serializable {
    private String deviceSerial;

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public void setDeviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }
}
