/*
 * Holds one city together with its district list, built up through setters.
 */
package com.jalmenex.project.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A city of the area table: its name, region code and districts.
 */
public class CityModel {

    private String name;
    private String cityId;
    /**
     * Starts as an empty ArrayList, so getDistrictList can be added to at once. Only
     * setDistrictList(null) makes it null, and the setter stores the caller's own list without
     * copying it.
     */
    private List<DistrictModel> districtList = new ArrayList<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public List<DistrictModel> getDistrictList() {
        return districtList;
    }

    public void setDistrictList(List<DistrictModel> districtList) {
        this.districtList = districtList;
    }
}
