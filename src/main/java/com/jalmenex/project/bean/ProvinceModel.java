/*
 * Holds one province with its cities. cityList starts as an empty ArrayList, so getCityList never
 * returns null unless setCityList(null) was called, and the setter replaces that list rather than
 * adding to it.
 */
package com.jalmenex.project.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A province of the area table: its name, region code and cities.
 */
public class ProvinceModel {

    private String name;
    private String proviceId;
    private List<CityModel> cityList = new ArrayList<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProviceId() {
        return proviceId;
    }

    public void setProviceId(String proviceId) {
        this.proviceId = proviceId;
    }

    public List<CityModel> getCityList() {
        return cityList;
    }

    public void setCityList(List<CityModel> cityList) {
        this.cityList = cityList;
    }
}
