/*
 * Holds two Strings, acceptStation and acceptTime, with accessors only; acceptTime is not parsed,
 * so putting steps in order by time means parsing the text first.
 */
package com.valnelin.labor.response;

/**
 * One step of a parcel's route: where and when.
 */
public class LogisticsBean {
    private String acceptStation;
    private String acceptTime;

    public String getAcceptStation() {
        return acceptStation;
    }

    public void setAcceptStation(String acceptStation) {
        this.acceptStation = acceptStation;
    }

    public String getAcceptTime() {
        return acceptTime;
    }

    public void setAcceptTime(String acceptTime) {
        this.acceptTime = acceptTime;
    }
}
