package com.jalmenex.project.params;

/**
 * Body of a clock-in device check: the scanned code and the device's serial number.
 */
public class ValidateQrCodeParams {
    private String content;
    private String deviceSn;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDeviceSn() {
        return deviceSn;
    }

    public void setDeviceSn(String deviceSn) {
        this.deviceSn = deviceSn;
    }
}
