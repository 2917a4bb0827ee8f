/*
 * Records one chosen place as a title, province, city, adName, detailDress and coordinates, each a
 * string that can be set on its own.
 */
package com.jalmenex.project.bean;

import java.io.Serializable;

/**
 * An address picked on the map.
 */
public class ChooseAddress implements Serializable {
    /**
     * The title is independent of the address parts, and nothing builds it from them.
     */
    private String title;
    private String province;
    private String city;
    private String adName;
    private String detailDress;
    /**
     * Latitude and longitude are stored as text, so any map or distance code must parse them. A
     * null or non-numeric value fails at that point, not here.
     */
    private String lat;
    private String lng;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAdName() {
        return adName;
    }

    public void setAdName(String adName) {
        this.adName = adName;
    }

    public String getDetailDress() {
        return detailDress;
    }

    public void setDetailDress(String detailDress) {
        this.detailDress = detailDress;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }
}
