package com.valnelin.labor.bean;

/**
 * A clock-in device (by its serial number), for its face service or clock-in settings.
 */
public class OpenRecordBean {
    public OpenRecordBean() {
    }

    public OpenRecordBean(String sn) {
        this.sn = sn;
    }

    private String sn;

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }
}
