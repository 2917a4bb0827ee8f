/*
 * Holds one snapshot of a site's environment readings, each kept as text, next to a list of
 * earlier EnvironmentMonitorInfo readings. It is only filled and read through its getters and
 * setters and does no parsing or checking of its own.
 */
package com.jalmenex.project.activities.wisdomSite.bean;

import java.io.Serializable;
import java.util.List;

/** Latest environment readings of a site and the readings before them. */
public class EnvironmentMonitorBean implements Serializable {
    /**
     * Every reading is a String, so a caller that charts or compares values must parse it and
     * handle null, which is what each field holds until its setter is called.
     */
    private String temperature;
    private String humidity;
    private String pm25;
    private String pm10;
    private String windSpeed;
    private String tsp;
    private String noise;
    /**
     * Null until setHistoryList runs; the setter keeps the very list it is given, so later changes
     * to that list show through getHistoryList.
     */
    private List<EnvironmentMonitorInfo> historyList;

    public String getTemperature() {
        return temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public String getHumidity() {
        return humidity;
    }

    public void setHumidity(String humidity) {
        this.humidity = humidity;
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

    public String getWindSpeed() {
        return windSpeed;
    }

    public void setWindSpeed(String windSpeed) {
        this.windSpeed = windSpeed;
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

    public List<EnvironmentMonitorInfo> getHistoryList() {
        return historyList;
    }

    public void setHistoryList(List<EnvironmentMonitorInfo> historyList) {
        this.historyList = historyList;
    }
}
