package com.jalmenex.project.activities.epidemic.bean;

import java.io.Serializable;

/**
 * The filter of the warning-city request: a city name and a type, empty for all.
 */
public class CityListBean implements Serializable {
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
