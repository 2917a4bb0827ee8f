package com.jalmenex.project.activities.wisdomSite.bean;

/**
 * The track of a safety hat (safetyHat/trace): its points as "longitude:latitude" pairs joined by
 * commas.
 */
public class TraceBean {
    private String location;

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

}
