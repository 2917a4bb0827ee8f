package com.jalmenex.project.bean;

/**
 * The reply with one clock-in device and the project's groups, for editing it.
 */
public class KqDeviceBean extends CommonResultBean {
    private KqDeviceBjInfo result;

    public KqDeviceBjInfo getResult() {
        return result;
    }

    public void setResult(KqDeviceBjInfo result) {
        this.result = result;
    }
}
