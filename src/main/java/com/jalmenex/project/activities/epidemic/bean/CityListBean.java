package com.jalmenex.project.activities.epidemic.bean;

/**
 * The filter of the warning-city request: a city name and its type, both empty for all cities.
 */
public class CityListBean {
    private String name;
    private String type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
