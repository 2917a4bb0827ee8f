package com.jalmenex.project.bean;

import java.io.Serializable;

/**
 * An item the user originated: its title, the person in charge, and when it was released and ends.
 */
public class OriginateBean implements Serializable {
    private String chargeMan;
    private String title;
    private String endTime;
    private String releaseTime;

    public String getChargeMan() {
        return chargeMan;
    }

    public void setChargeMan(String chargeMan) {
        this.chargeMan = chargeMan;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getReleaseTime() {
        return releaseTime;
    }

    public void setReleaseTime(String releaseTime) {
        this.releaseTime = releaseTime;
    }
}
