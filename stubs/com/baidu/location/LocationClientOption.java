/* Stand-in for Baidu's location SDK (not served): how a LocationClient looks for fixes. */
package com.baidu.location;

public class LocationClientOption {
    boolean openGps;
    /**
     * Ignored here: the stub client gives one fix per start, never repeating.
     */
    int scanSpan;
    String coorType = "bd09ll";
    boolean needAddress;
    boolean needLocationDescribe;

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public void setIsNeedLocationDescribe(boolean needLocationDescribe) {
        this.needLocationDescribe = needLocationDescribe;
    }
}
