/*
 * Pairs one StandardCuringDeviceBean holding the room's latest values with a list of
 * HistoryListBean points, each a time with a temperature and humidity. Both fields are null until
 * set, and nothing here converts the text values.
 */
package com.jalmenex.project.activities.wisdomSite.bean;

import java.util.List;

/**
 * One standard curing room (standardCuringDevice/details): its current readings, whether it is
 * shown first (priorityDisplay), and its history of readings for the chart, oldest first.
 */
public class RaiseDetailsBean {
    /**
     * Null until setStandardCuringDevice, so a screen must check it before reading the name or
     * readings.
     */
    private StandardCuringDeviceBean standardCuringDevice;
    /**
     * The setter keeps the given list as is; the chart depends on its order, since nothing here
     * sorts by time.
     */
    private List<HistoryListBean> historyList;

    public StandardCuringDeviceBean getStandardCuringDevice() {
        return standardCuringDevice;
    }

    public void setStandardCuringDevice(StandardCuringDeviceBean standardCuringDevice) {
        this.standardCuringDevice = standardCuringDevice;
    }

    public List<HistoryListBean> getHistoryList() {
        return historyList;
    }

    public void setHistoryList(List<HistoryListBean> historyList) {
        this.historyList = historyList;
    }

    public static class StandardCuringDeviceBean {
        private String deviceName;
        private String deviceLocation;
        private String temperature;
        private String humidity;
        /**
         * Text compared as a string; nothing here turns it into a flag.
         */
        private String priorityDisplay;

        public String getDeviceName() {
            return deviceName;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        public String getDeviceLocation() {
            return deviceLocation;
        }

        public void setDeviceLocation(String deviceLocation) {
            this.deviceLocation = deviceLocation;
        }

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

        public String getPriorityDisplay() {
            return priorityDisplay;
        }

        public void setPriorityDisplay(String priorityDisplay) {
            this.priorityDisplay = priorityDisplay;
        }

    }

    /**
     * One chart point; time, temperature and humidity are all text that the chart must parse, for
     * example "23.5" to 23.5f.
     */
    public static class HistoryListBean {
        private String time;
        private String temperature;
        private String humidity;

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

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

    }
}
