package com.jalmenex.project.cameralist;

/**
 * Describes one live-view square: the camera shown in it (device serial and channel) and its
 * name. The players make one for the camera they play.
 */
public class RealPlaySquareInfo {
    public String mDeviceSerial;
    public int mChannelNo;
    public String mCameraName;
}
