/*
 * Pairs a user id with a location string, filled through the two-argument constructor or through
 * the setters.
 */
package com.valnelin.labor.bean;

/**
 * The worker's located city, matched to nearby groups.
 */
public class LocationMatchingBean {
    public LocationMatchingBean() {
    }

    public LocationMatchingBean(int userId, String location) {
        this.userId = userId;
        this.location = location;
    }

    private int userId;
    /**
     * Kept as free text, so the caller decides its form, a city name or otherwise.
     */
    private String location;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }
}
