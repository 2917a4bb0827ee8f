/*
 * Holds a district's name and id. It is either created empty and filled by setters, or given both
 * values at once.
 */
package com.jalmenex.project.bean;

/**
 * A district of the area table: its name and region code.
 */
public class DistrictModel {

    private String name;
    private String districtId;

    /**
     * Leaves name and districtId null until the setters run.
     */
    public DistrictModel() {
    }

    public DistrictModel(String name, String districtId) {
        this.name = name;
        this.districtId = districtId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDistrictId() {
        return districtId;
    }

    public void setDistrictId(String districtId) {
        this.districtId = districtId;
    }
}
