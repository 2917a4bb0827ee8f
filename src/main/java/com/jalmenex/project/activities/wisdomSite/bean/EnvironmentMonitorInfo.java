/*
 * Carries one timestamped reading of four values for a history list, as plain text with no checks.
 */
package com.jalmenex.project.activities.wisdomSite.bean;

import java.io.Serializable;
import java.util.List;

/** One pushed environment reading. */
public class EnvironmentMonitorInfo implements Serializable {
    /**
     * The reading's time as text; nothing here parses or orders it, so any sorting of a history
     * list is left to its user.
     */
    private String pushDate;
    private String pm25;
    private String pm10;
    private String tsp;
    private String noise;

    public String getPushDate() {
        return pushDate;
    }

    public void setPushDate(String pushDate) {
        this.pushDate = pushDate;
    }

    public String getPm25() {
        return pm25;
    }

    public void setPm25(String pm25) {
        this.pm25 = pm25;
    }

    public String getPm10() {
        return pm10;
    }

    public void setPm10(String pm10) {
        this.pm10 = pm10;
    }

    public String getTsp() {
        return tsp;
    }

    public void setTsp(String tsp) {
        this.tsp = tsp;
    }

    public String getNoise() {
        return noise;
    }

    public void setNoise(String noise) {
        this.noise = noise;
    }
}
